package com.valsalin.ps.api;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.api.model.vo.addpurchase.PsAddPurchaseRecordVO;
import com.valsalin.ps.model.dto.addpurchase.PsAddPurchaseRecordDTO;
import com.valsalin.ps.model.dto.page.PageResult;

import java.util.List;
import java.util.Map;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Feign client for valsalin-ps. Unlike the other clients here, the base path stops at api/ps, so
 * every mapping spells out the ps_add_purchase_record segment and a new method must do the same.
 * Every body is wrapped in ApiRequest; batchSaveOrUpdate sends the whole list in one call and
 * returns only the ApiResponse status.
 */
@FeignClient(name = "valsalin-ps", path = "api/ps")
public interface PsAddPurchaseRecordApi {

    /**
     * 批量保存或更新加购记录
     *
     * @param request 请求参数
     * @return 无返回值
     */
    @PostMapping(value = "/ps_add_purchase_record/v1/batch_save_or_update")
    ApiResponse<Void> batchSaveOrUpdate(@RequestBody ApiRequest<List<PsAddPurchaseRecordDTO>> request);

    /**
     * 查询列表
     *
     * @param request 请求参数
     * @return java.util.List<com.valsalin.ps.api.model.vo.addpurchase.PsAddPurchaseRecordVO>
     */
    @PostMapping(value = "/ps_add_purchase_record/v1/select")
    ApiResponse<List<PsAddPurchaseRecordVO>> select(@RequestBody ApiRequest<PsAddPurchaseRecordDTO> request);

    /**
     * 分页查询
     *
     * @param request 请求参数
     * @return com.valsalin.ps.model.dto.page.PageResult
     */
    @PostMapping(value = "/ps_add_purchase_record/v1/select_page")
    ApiResponse<PageResult> selectPage(@RequestBody ApiRequest<PsAddPurchaseRecordDTO> request);

    /**
     * 各属性数量
     *
     * @param request 请求参数
     */
    @PostMapping(value = "/ps_add_purchase_record/v1/get_number")
    ApiResponse<Map<String, Integer>> getNumber(@RequestBody ApiRequest<PsAddPurchaseRecordDTO> request);

    /**
     * 批量查询
     * @param request
     */
    @PostMapping(value = "/ps_add_purchase_record/v1/query_number_list")
    ApiResponse<List<PsAddPurchaseRecordVO>> queryNumberList(@RequestBody ApiRequest<PsAddPurchaseRecordDTO> request);
}
