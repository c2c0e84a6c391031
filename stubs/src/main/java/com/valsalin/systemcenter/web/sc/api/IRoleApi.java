// Stand-in for the systemcenter service's API (its server can't be had here): roles of stores.
package com.valsalin.systemcenter.web.sc.api;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.systemcenter.web.sc.model.dto.role.RoleDTO;
import com.valsalin.systemcenter.web.sc.model.dto.role.StoreRoleRelationDTO;

public interface IRoleApi {

    ApiResponse<RoleDTO> saveStoreRoleRelation(StoreRoleRelationDTO dto);

    ApiResponse<Boolean> deleteStoreRoleRelation(StoreRoleRelationDTO dto);
}
