/*
 * Forwards brand focus requests under ps/store_brand_focus to StoreBrandFocusBiz: focus, cancel
 * focus for one brand or a batch, and list or page the focused brands. String or list results are
 * wrapped in ApiResponse.success. Two pairs of Java overloads share a method name but map to
 * different paths.
 */
package com.valsalin.ps.web.admin;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.api.model.vo.StoreBrandFocusVO;
import com.valsalin.ps.model.dto.store.brandFocus.StoreBrandFocusPageQueryDTO;
import com.valsalin.ps.model.dto.store.brandFocus.StoreBrandFocusQueryDTO;
import com.valsalin.ps.service.business.StoreBrandFocusBiz;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Back-office and mall endpoints of StoreBrandFocusBiz. */
@RestController
@RequestMapping("ps/store_brand_focus")
public class StoreBrandFocusAdminController {

    private final StoreBrandFocusBiz storeBrandFocusBiz;

    public StoreBrandFocusAdminController(StoreBrandFocusBiz storeBrandFocusBiz) {
        this.storeBrandFocusBiz = storeBrandFocusBiz;
    }

    @PostMapping("/v1/focus")
    public ApiResponse<String> focus(@RequestParam(value = "brandId", required = false) Long brandId) {
        return ApiResponse.success(storeBrandFocusBiz.focus(brandId));
    }

    @PostMapping("/v1/cancel_focus")
    public ApiResponse<String> cancelFocus(@RequestParam(value = "brandId", required = false) Long brandId) {
        return ApiResponse.success(storeBrandFocusBiz.cancelFocus(brandId));
    }

    @PostMapping("/v1/cancel_focus_batch")
    public ApiResponse<String> cancelFocus(@RequestParam(value = "brandIds", required = false) List<Long> brandIds, @RequestParam(value = "isAllCheck", required = false) Boolean isAllCheck) {
        return ApiResponse.success(storeBrandFocusBiz.cancelFocus(brandIds, isAllCheck));
    }

    @PostMapping("/v1/query")
    public ApiResponse<List<StoreBrandFocusVO>> query(@RequestBody StoreBrandFocusQueryDTO dto) {
        return ApiResponse.success(storeBrandFocusBiz.query(dto));
    }

    @PostMapping("/v1/query_page")
    public ApiResponse<Page<StoreBrandFocusVO>> query(@RequestBody StoreBrandFocusPageQueryDTO dto) {
        return ApiResponse.success(storeBrandFocusBiz.query(dto));
    }
}
