/*
 * Exposes one POST endpoint that assigns SKUs to a store category. It returns PsSkuShelfBiz's own
 * ApiResponse unchanged, so the service decides the reply's status.
 */
package com.valsalin.ps.web.admin;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.service.business.PsSkuShelfBiz;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Back-office and mall endpoints of PsSkuShelfBiz. */
@RestController
@RequestMapping("ps/ps_sku_shelf")
public class PsSkuShelfAdminController {

    private final PsSkuShelfBiz psSkuShelfBiz;

    public PsSkuShelfAdminController(PsSkuShelfBiz psSkuShelfBiz) {
        this.psSkuShelfBiz = psSkuShelfBiz;
    }

    /**
     * All three parameters are optional, so the id list, category id or store id can reach the
     * service as null. skuIdList binds from repeated or comma-separated skuIdList values.
     */
    @PostMapping("/v1/update_store_category")
    public ApiResponse<Void> updateStoreCategory(@RequestParam(value = "skuIdList", required = false) List<Long> skuIdList, @RequestParam(value = "categoryId", required = false) Long categoryId, @RequestParam(value = "psStoreId", required = false) Long psStoreId) {
        return psSkuShelfBiz.updateStoreCategory(skuIdList, categoryId, psStoreId);
    }
}
