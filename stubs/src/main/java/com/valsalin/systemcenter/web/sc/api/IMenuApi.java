// Stand-in for the systemcenter service's API (its server can't be had here): menus and menu permissions.
package com.valsalin.systemcenter.web.sc.api;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.systemcenter.web.sc.api.model.vo.menu.BizMenuDTO;
import com.valsalin.systemcenter.web.sc.api.model.vo.menu.MenuRespDTO;
import com.valsalin.systemcenter.web.sc.model.dto.permission.UserFunctionPermissionDTO;

import java.util.List;

public interface IMenuApi {

    ApiResponse<List<UserFunctionPermissionDTO>> checkPermission(ApiRequest<List<UserFunctionPermissionDTO>> request);

    ApiResponse<JSONObject> createBizMenu(List<BizMenuDTO> bizMenuList);

    ApiResponse<MenuRespDTO> selectBizMenu(List<BizMenuDTO> bizMenuList);
}
