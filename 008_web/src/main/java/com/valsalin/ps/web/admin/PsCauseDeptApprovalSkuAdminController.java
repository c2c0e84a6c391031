/*
 * Exposes one POST endpoint that removes SKUs from a cause-department approval. A JSON ApiRequest
 * wrapping a list of Long ids goes unchanged to PsCauseDeptApprovalSkuBiz.removeSku, and the reply
 * is an empty success response.
 */
package com.valsalin.ps.web.admin;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.service.business.PsCauseDeptApprovalSkuBiz;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Back-office and mall endpoints of PsCauseDeptApprovalSkuBiz. */
@RestController
@RequestMapping("ps/ps_cause_dept_approval_sku")
public class PsCauseDeptApprovalSkuAdminController {

    private final PsCauseDeptApprovalSkuBiz psCauseDeptApprovalSkuBiz;

    public PsCauseDeptApprovalSkuAdminController(PsCauseDeptApprovalSkuBiz psCauseDeptApprovalSkuBiz) {
        this.psCauseDeptApprovalSkuBiz = psCauseDeptApprovalSkuBiz;
    }

    /**
     * Success is returned only after removeSku returns normally. An exception from the service
     * leaves this method before any response is built here.
     */
    @PostMapping("/v1/remove_sku")
    public ApiResponse<Void> removeSku(@RequestBody ApiRequest<List<Long>> request) {
        psCauseDeptApprovalSkuBiz.removeSku(request);
        return ApiResponse.success();
    }
}
