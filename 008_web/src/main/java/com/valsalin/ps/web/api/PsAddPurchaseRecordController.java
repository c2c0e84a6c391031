/*
 * Serves the PsAddPurchaseRecordApi contract under api/ps, unwrapping each ApiRequest to its
 * jsonData and passing it to PsAddPurchaseRecordBiz. Four of the five methods return the
 * ApiResponse the biz builds itself, so success or failure and its message come from the biz. Only
 * selectPage wraps a bare PageResult in ApiResponse.success here.
 */
package com.valsalin.ps.web.api;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.api.PsAddPurchaseRecordApi;
import com.valsalin.ps.api.model.vo.addpurchase.PsAddPurchaseRecordVO;
import com.valsalin.ps.model.dto.addpurchase.PsAddPurchaseRecordDTO;
import com.valsalin.ps.model.dto.page.PageResult;
import com.valsalin.ps.service.business.PsAddPurchaseRecordBiz;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;
import java.util.Map;

@RestController
@RequestMapping("api/ps")
public class PsAddPurchaseRecordController implements PsAddPurchaseRecordApi {

    private final PsAddPurchaseRecordBiz psAddPurchaseRecordBiz;

    public PsAddPurchaseRecordController(PsAddPurchaseRecordBiz psAddPurchaseRecordBiz) {
        this.psAddPurchaseRecordBiz = psAddPurchaseRecordBiz;
    }

    @Override
    public ApiResponse<Void> batchSaveOrUpdate(ApiRequest<List<PsAddPurchaseRecordDTO>> request) {
        // The whole list from the envelope goes to the biz in one call, and the biz decides
        // whether each record is saved or updated.
        return psAddPurchaseRecordBiz.batchSaveOrUpdate(request.getJsonData());
    }

    @Override
    public ApiResponse<List<PsAddPurchaseRecordVO>> select(ApiRequest<PsAddPurchaseRecordDTO> request) {
        return psAddPurchaseRecordBiz.select(request.getJsonData());
    }

    @Override
    public ApiResponse<PageResult> selectPage(ApiRequest<PsAddPurchaseRecordDTO> request) {
        return ApiResponse.success(psAddPurchaseRecordBiz.selectPage(request.getJsonData()));
    }

    @Override
    public ApiResponse<Map<String, Integer>> getNumber(ApiRequest<PsAddPurchaseRecordDTO> request) {
        // The String-to-Integer map is produced entirely by the biz; this method adds nothing to
        // it.
        return psAddPurchaseRecordBiz.getNumber(request.getJsonData());
    }

    @Override
    public ApiResponse<List<PsAddPurchaseRecordVO>> queryNumberList(ApiRequest<PsAddPurchaseRecordDTO> request) {
        return psAddPurchaseRecordBiz.queryNumberList(request.getJsonData());
    }
}
