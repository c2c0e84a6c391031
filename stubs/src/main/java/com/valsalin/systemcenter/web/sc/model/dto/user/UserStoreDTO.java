// Stand-in for the systemcenter service's API (its server can't be had here): the default store of the current mall user.
package com.valsalin.systemcenter.web.sc.model.dto.user;

import lombok.Data;

@Data
public class UserStoreDTO {
    private Long cusStoreId;
}
