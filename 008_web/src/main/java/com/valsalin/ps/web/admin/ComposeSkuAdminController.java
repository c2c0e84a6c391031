/*
 * Exposes one POST endpoint that deletes a composed SKU. It passes a query or form parameter
 * straight to ComposeSkuBiz and answers with an empty success response.
 */
package com.valsalin.ps.web.admin;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.service.business.ComposeSkuBiz;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/** Back-office and mall endpoints of ComposeSkuBiz. */
@RestController
@RequestMapping("ps/compose_sku")
public class ComposeSkuAdminController {

    private final ComposeSkuBiz composeSkuBiz;

    public ComposeSkuAdminController(ComposeSkuBiz composeSkuBiz) {
        this.composeSkuBiz = composeSkuBiz;
    }

    /**
     * composeSkuId is optional, so a request without it reaches deleteComposeSku as null. Any
     * check on that is left to the service, and success is built only after the call returns
     * normally.
     */
    @PostMapping("/v1/delete_compose_sku")
    public ApiResponse<Void> deleteComposeSku(@RequestParam(value = "composeSkuId", required = false) Long composeSkuId) {
        composeSkuBiz.deleteComposeSku(composeSkuId);
        return ApiResponse.success();
    }
}
