/*
 * Exposes one POST endpoint that removes SKUs from a customer approval. A JSON ApiRequest wrapping
 * a list of Long ids goes unchanged to PsCustomerApprovalSkuBiz.removeSku, and the reply is an
 * empty success response.
 */
package com.valsalin.ps.web.admin;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.service.business.PsCustomerApprovalSkuBiz;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Back-office and mall endpoints of PsCustomerApprovalSkuBiz. */
@RestController
@RequestMapping("ps/ps_customer_approval_sku")
public class PsCustomerApprovalSkuAdminController {

    private final PsCustomerApprovalSkuBiz psCustomerApprovalSkuBiz;

    public PsCustomerApprovalSkuAdminController(PsCustomerApprovalSkuBiz psCustomerApprovalSkuBiz) {
        this.psCustomerApprovalSkuBiz = psCustomerApprovalSkuBiz;
    }

    /**
     * The success response is built only after removeSku returns normally. Any exception from the
     * service propagates out of this method instead.
     */
    @PostMapping("/v1/remove_sku")
    public ApiResponse<Void> removeSku(@RequestBody ApiRequest<List<Long>> request) {
        psCustomerApprovalSkuBiz.removeSku(request);
        return ApiResponse.success();
    }
}
