// Stand-in for the systemcenter service's API (its server can't be had here): the role of a store.
package com.valsalin.systemcenter.web.sc.model.dto.role;

import lombok.Data;

@Data
public class StoreRoleRelationDTO {
    private Long storeId;
    private Long sysRoleId;
}
