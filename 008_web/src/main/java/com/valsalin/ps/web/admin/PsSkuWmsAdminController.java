/*
 * Handles SKU warehouse records through four POST endpoints on PsSkuWmsBiz: saving, looking up by
 * SKU, syncing detail from the warehouse system, and listing sync warehouses. Save, lookup and
 * sync all read the same PsSkuWmsDTO body. Save replies with an empty success; the others wrap the
 * service result.
 */
package com.valsalin.ps.web.admin;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.model.dto.skuWms.PsSKuWmsBaseDTO;
import com.valsalin.ps.model.dto.skuWms.PsSkuWmsDTO;
import com.valsalin.ps.service.business.PsSkuWmsBiz;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Back-office and mall endpoints of PsSkuWmsBiz. */
@RestController
@RequestMapping("ps/ps_sku_wms")
public class PsSkuWmsAdminController {

    private final PsSkuWmsBiz psSkuWmsBiz;

    public PsSkuWmsAdminController(PsSkuWmsBiz psSkuWmsBiz) {
        this.psSkuWmsBiz = psSkuWmsBiz;
    }

    @PostMapping("/v1/save")
    public ApiResponse<Void> save(@RequestBody PsSkuWmsDTO jsonData) {
        psSkuWmsBiz.save(jsonData);
        return ApiResponse.success();
    }

    @PostMapping("/v1/select_by_sku_id")
    public ApiResponse<List<PsSKuWmsBaseDTO>> selectBySkuId(@RequestBody PsSkuWmsDTO jsonData) {
        return ApiResponse.success(psSkuWmsBiz.selectBySkuId(jsonData));
    }

    /**
     * needUploadExcel is a required primitive boolean query or form parameter. A request without
     * it is rejected by Spring before the service runs. The sync's String result is returned as
     * data.
     */
    @PostMapping("/v1/sync_wms_sku_detail")
    public ApiResponse<String> syncWmsSkuDetail(@RequestBody PsSkuWmsDTO psSkuWmsDTO, @RequestParam("needUploadExcel") boolean needUploadExcel) {
        return ApiResponse.success(psSkuWmsBiz.syncWmsSkuDetail(psSkuWmsDTO, needUploadExcel));
    }

    /**
     * Takes no input at all. The list of strings comes only from the service.
     */
    @PostMapping("/v1/query_sync_wms_warehouse")
    public ApiResponse<List<String>> querySyncWmsWarehouse() {
        return ApiResponse.success(psSkuWmsBiz.querySyncWmsWarehouse());
    }
}
