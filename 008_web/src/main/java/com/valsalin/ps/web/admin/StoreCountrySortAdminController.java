/*
 * Exposes two POST endpoints under ps/store_country_sort that forward to the injected
 * StoreCountrySortBiz. One saves a StoreCountrySortSaveDTO body and the other reads back a store's
 * StoreCountrySortVO list, each answer wrapped in ApiResponse.success.
 */
package com.valsalin.ps.web.admin;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.api.model.vo.StoreCountrySortVO;
import com.valsalin.ps.model.dto.store.countrySort.StoreCountrySortSaveDTO;
import com.valsalin.ps.service.business.StoreCountrySortBiz;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Back-office and mall endpoints of StoreCountrySortBiz. */
@RestController
@RequestMapping("ps/store_country_sort")
public class StoreCountrySortAdminController {

    private final StoreCountrySortBiz storeCountrySortBiz;

    public StoreCountrySortAdminController(StoreCountrySortBiz storeCountrySortBiz) {
        this.storeCountrySortBiz = storeCountrySortBiz;
    }

    @PostMapping("/v1/save")
    public ApiResponse<Void> save(@RequestBody StoreCountrySortSaveDTO dto) {
        // Success is returned only if save completes without throwing; any biz exception leaves
        // this method before the response is built.
        storeCountrySortBiz.save(dto);
        return ApiResponse.success();
    }

    /**
     * storeId may be omitted, in which case null goes to the biz.
     */
    @PostMapping("/v1/get_by_store_id")
    public ApiResponse<List<StoreCountrySortVO>> getByStoreId(@RequestParam(value = "storeId", required = false) Long storeId) {
        return ApiResponse.success(storeCountrySortBiz.getByStoreId(storeId));
    }
}
