/*
 * Exposes three POST endpoints under ps/store_point_management backed by StorePointManagementBiz.
 * save takes a StorePointManagementConfigDTO body and returns the Long the biz produces. The two
 * reads return a StorePointManagementConfigVO for a store given as an optional storeId parameter.
 */
package com.valsalin.ps.web.admin;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.api.model.vo.StorePointManagementConfigVO;
import com.valsalin.ps.model.dto.store.StorePointManagementConfigDTO;
import com.valsalin.ps.service.business.StorePointManagementBiz;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/** Back-office and mall endpoints of StorePointManagementBiz. */
@RestController
@RequestMapping("ps/store_point_management")
public class StorePointManagementAdminController {

    private final StorePointManagementBiz storePointManagementBiz;

    public StorePointManagementAdminController(StorePointManagementBiz storePointManagementBiz) {
        this.storePointManagementBiz = storePointManagementBiz;
    }

    @PostMapping("/v1/save")
    public ApiResponse<Long> save(@RequestBody StorePointManagementConfigDTO dto) {
        // Unlike save in the sibling store controllers, the biz's return value is passed back to
        // the caller instead of an empty success.
        return ApiResponse.success(storePointManagementBiz.save(dto));
    }

    /**
     * Both reads take the same optional storeId and return the same VO type. They differ only in
     * which biz method fills it, and this one calls getByStoreIdWithTagName.
     */
    @PostMapping("/v1/get_by_store_id_with_tag_name")
    public ApiResponse<StorePointManagementConfigVO> getByStoreIdWithTagName(@RequestParam(value = "storeId", required = false) Long storeId) {
        return ApiResponse.success(storePointManagementBiz.getByStoreIdWithTagName(storeId));
    }

    @PostMapping("/v1/get_by_store_id")
    public ApiResponse<StorePointManagementConfigVO> getByStoreId(@RequestParam(value = "storeId", required = false) Long storeId) {
        return ApiResponse.success(storePointManagementBiz.getByStoreId(storeId));
    }
}
