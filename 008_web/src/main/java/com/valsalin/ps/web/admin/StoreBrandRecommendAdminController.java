/*
 * Exposes three POST endpoints under ps/store_brand_recommend. Each one hands its input unchanged
 * to the injected StoreBrandRecommendBiz and wraps the biz result in ApiResponse.success. Save
 * returns an empty success. The two reads return lists of StoreBrandRecommendVO, one selected by a
 * storeId request parameter and the other by a JSON query body.
 */
package com.valsalin.ps.web.admin;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.api.model.vo.StoreBrandRecommendVO;
import com.valsalin.ps.model.dto.store.brandRecommend.StoreBrandRecommendQueryDTO;
import com.valsalin.ps.model.dto.store.brandRecommend.StoreBrandRecommendSaveDTO;
import com.valsalin.ps.service.business.StoreBrandRecommendBiz;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Back-office and mall endpoints of StoreBrandRecommendBiz. */
@RestController
@RequestMapping("ps/store_brand_recommend")
public class StoreBrandRecommendAdminController {

    private final StoreBrandRecommendBiz storeBrandRecommendBiz;

    public StoreBrandRecommendAdminController(StoreBrandRecommendBiz storeBrandRecommendBiz) {
        this.storeBrandRecommendBiz = storeBrandRecommendBiz;
    }

    @PostMapping("/v1/save")
    public ApiResponse<Void> save(@RequestBody StoreBrandRecommendSaveDTO dto) {
        // An exception thrown by the biz propagates out of the handler, so the empty success below
        // is sent only once save returns normally.
        storeBrandRecommendBiz.save(dto);
        return ApiResponse.success();
    }

    /**
     * storeId is optional, so a call without it reaches the biz as null.
     */
    @PostMapping("/v1/get_by_store_id")
    public ApiResponse<List<StoreBrandRecommendVO>> getByStoreId(@RequestParam(value = "storeId", required = false) Long storeId) {
        return ApiResponse.success(storeBrandRecommendBiz.getByStoreId(storeId));
    }

    /**
     * Unlike getByStoreId, the filters come from a required JSON body rather than a request
     * parameter.
     */
    @PostMapping("/v1/query_for_client")
    public ApiResponse<List<StoreBrandRecommendVO>> queryForClient(@RequestBody StoreBrandRecommendQueryDTO dto) {
        return ApiResponse.success(storeBrandRecommendBiz.queryForClient(dto));
    }
}
