/*
 * Receives a SyncSkuResponse JSON body on a single POST endpoint and returns the
 * ParseSyncSkuResponseResult from SyncSkuBiz.startParseSyncSkuResponse, wrapped in
 * ApiResponse.success.
 */
package com.valsalin.ps.web.admin;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.sync.SyncSkuBiz;
import com.valsalin.ps.sync.response.SyncSkuResponse;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/** Back-office endpoint of SyncSkuBiz: a page of a third-party system's SKUs turned into SPU/SKU rows. */
@RestController
@RequestMapping("ps/sync_sku")
public class SyncSkuAdminController {

    private final SyncSkuBiz syncSkuBiz;

    public SyncSkuAdminController(SyncSkuBiz syncSkuBiz) {
        this.syncSkuBiz = syncSkuBiz;
    }

    /**
     * The whole response object goes to the biz as posted; this controller does no validation or
     * splitting of its contents.
     */
    @PostMapping("/v1/start_parse_sync_sku_response")
    public ApiResponse<SyncSkuBiz.ParseSyncSkuResponseResult> startParseSyncSkuResponse(@RequestBody SyncSkuResponse syncSkuResponse) {
        return ApiResponse.success(syncSkuBiz.startParseSyncSkuResponse(syncSkuResponse));
    }
}
