// Stand-in for the mdm service's API (its server can't be had here).
package com.valsalin.mdm.api.model.vo.user;

import lombok.Data;

@Data
public class UserVO {
    private Long id;
    private String code;
    private String name;
}
