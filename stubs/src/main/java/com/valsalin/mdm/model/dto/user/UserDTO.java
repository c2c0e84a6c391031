// Stand-in for the mdm service's API (its server can't be had here).
package com.valsalin.mdm.model.dto.user;

import lombok.Data;

@Data
public class UserDTO {
    private Long id;
}
