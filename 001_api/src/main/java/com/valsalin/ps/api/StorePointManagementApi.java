package com.valsalin.ps.api;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.api.model.vo.StorePointManagementConfigCusTagVO;
import com.valsalin.ps.model.dto.store.StorePointManagementConfigDTO;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * @function 店铺积分配置
 */
@FeignClient(name = "valsalin-ps", path = "api/ps/storePointManagement")
public interface StorePointManagementApi {

    /**
     * 查询店铺积分配置的客户标签列表
     *
     * @param request
     */
    @PostMapping(value = "/v1/query_store_cus_tag_list")
    ApiResponse<List<StorePointManagementConfigCusTagVO>> queryStoreCusTagList(@RequestBody ApiRequest<StorePointManagementConfigDTO> request);

}
