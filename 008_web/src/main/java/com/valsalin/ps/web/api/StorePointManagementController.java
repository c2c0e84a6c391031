/*
 * Serves the StorePointManagementApi contract under api/ps/storePointManagement with one query.
 * The StorePointManagementConfigDTO inside the ApiRequest goes to
 * StorePointManagementBiz.queryStoreTagList, and the resulting list of
 * StorePointManagementConfigCusTagVO is wrapped in ApiResponse.success.
 */
package com.valsalin.ps.web.api;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.api.StorePointManagementApi;
import com.valsalin.ps.api.model.vo.StorePointManagementConfigCusTagVO;
import com.valsalin.ps.model.dto.store.StorePointManagementConfigDTO;
import com.valsalin.ps.service.business.StorePointManagementBiz;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

@RestController
@RequestMapping("api/ps/storePointManagement")
public class StorePointManagementController implements StorePointManagementApi {

    private final StorePointManagementBiz storePointManagementBiz;

    public StorePointManagementController(StorePointManagementBiz storePointManagementBiz) {
        this.storePointManagementBiz = storePointManagementBiz;
    }

    @Override
    public ApiResponse<List<StorePointManagementConfigCusTagVO>> queryStoreCusTagList(ApiRequest<StorePointManagementConfigDTO> request) {
        // The API name queryStoreCusTagList maps to the biz method queryStoreTagList, on the same
        // StorePointManagementBiz type that backs the admin save and reads.
        return ApiResponse.success(storePointManagementBiz.queryStoreTagList(request.getJsonData()));
    }
}
