/*
 * Serves the add-purchase record report and its system settings through two POST endpoints. Both
 * delegate to PsAddPurchaseRecordBiz and wrap each result in a success ApiResponse.
 */
package com.valsalin.ps.web.admin;

import com.valsalin.dynamicform.model.request.QueryDynamicFormDataRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.api.model.vo.addpurchase.PsAddPurchaseSystemParameterVO;
import com.valsalin.ps.model.dto.page.DynamicPageResult;
import com.valsalin.ps.service.business.PsAddPurchaseRecordBiz;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/** Back-office and mall endpoints of PsAddPurchaseRecordBiz. */
@RestController
@RequestMapping("ps/ps_add_purchase_record")
public class PsAddPurchaseRecordAdminController {

    private final PsAddPurchaseRecordBiz psAddPurchaseRecordBiz;

    public PsAddPurchaseRecordAdminController(PsAddPurchaseRecordBiz psAddPurchaseRecordBiz) {
        this.psAddPurchaseRecordBiz = psAddPurchaseRecordBiz;
    }

    /**
     * The body is a dynamic-form query request from the dynamicform module. The result is a
     * DynamicPageResult rather than a MyBatis-Plus Page, so the paging shape the client sees is
     * set by that type.
     */
    @PostMapping("/v1/select_page_report")
    public ApiResponse<DynamicPageResult> selectPageReport(@RequestBody QueryDynamicFormDataRequest queryDataRequest) {
        return ApiResponse.success(psAddPurchaseRecordBiz.selectPageReport(queryDataRequest));
    }

    /**
     * Takes no body and no parameters, so the POST carries nothing to the service. The returned
     * PsAddPurchaseSystemParameterVO comes entirely from getSystemParameter.
     */
    @PostMapping("/v1/get_system_parameter")
    public ApiResponse<PsAddPurchaseSystemParameterVO> getSystemParameter() {
        return ApiResponse.success(psAddPurchaseRecordBiz.getSystemParameter());
    }
}
