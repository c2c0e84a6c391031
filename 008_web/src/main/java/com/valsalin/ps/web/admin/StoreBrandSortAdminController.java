/*
 * Exposes two POST endpoints under ps/store_brand_sort that forward to the injected
 * StoreBrandSortBiz. save takes a JSON body and answers with an empty success. getByStoreId
 * returns the biz's list of StoreBrandSortVO for one store, wrapped in ApiResponse.success.
 */
package com.valsalin.ps.web.admin;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.api.model.vo.StoreBrandSortVO;
import com.valsalin.ps.model.dto.store.brandSort.StoreBrandSortSaveDTO;
import com.valsalin.ps.service.business.StoreBrandSortBiz;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Back-office and mall endpoints of StoreBrandSortBiz. */
@RestController
@RequestMapping("ps/store_brand_sort")
public class StoreBrandSortAdminController {

    private final StoreBrandSortBiz storeBrandSortBiz;

    public StoreBrandSortAdminController(StoreBrandSortBiz storeBrandSortBiz) {
        this.storeBrandSortBiz = storeBrandSortBiz;
    }

    @PostMapping("/v1/save")
    public ApiResponse<Void> save(@RequestBody StoreBrandSortSaveDTO dto) {
        storeBrandSortBiz.save(dto);
        return ApiResponse.success();
    }

    /**
     * Because storeId is not required, omitting it passes null to the biz instead of failing
     * request binding.
     */
    @PostMapping("/v1/get_by_store_id")
    public ApiResponse<List<StoreBrandSortVO>> getByStoreId(@RequestParam(value = "storeId", required = false) Long storeId) {
        return ApiResponse.success(storeBrandSortBiz.getByStoreId(storeId));
    }
}
