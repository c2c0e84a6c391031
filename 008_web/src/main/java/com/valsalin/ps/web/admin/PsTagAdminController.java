/*
 * Manages tags through eleven POST endpoints on PsTagBiz. The writes and two of the reads take an
 * ApiRequest wrapper. The three tag category endpoints take a bare QueryTagDTO. The two query_page
 * endpoints take a CommonSearchRequest and return a SelectMindDataResponse. Most results are
 * wrapped in a success ApiResponse here, but the three QueryTagDTO endpoints return the service's
 * own ApiResponse, so the service sets their status.
 */
package com.valsalin.ps.web.admin;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.model.search.CommonSearchRequest;
import com.valsalin.ps.api.model.vo.PsBasicsBatchVO;
import com.valsalin.ps.model.dto.sku.PsTagDTO;
import com.valsalin.ps.model.dto.sku.QueryTagDTO;
import com.valsalin.ps.model.entity.PsTag;
import com.valsalin.ps.service.business.PsTagBiz;
import com.valsalin.systemcenter.web.sc.permssion.model.SelectMindDataResponse;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Back-office and mall endpoints of PsTagBiz. */
@RestController
@RequestMapping("ps/ps_tag")
public class PsTagAdminController {

    private final PsTagBiz psTagBiz;

    public PsTagAdminController(PsTagBiz psTagBiz) {
        this.psTagBiz = psTagBiz;
    }

    /**
     * The Long produced by the service is returned as the response data.
     */
    @PostMapping("/v1/save")
    public ApiResponse<Long> save(@RequestBody ApiRequest<PsTagDTO> apiRequest) {
        return ApiResponse.success(psTagBiz.save(apiRequest));
    }

    /**
     * enable and disable take the same list of Long ids but reply differently. enable sends an
     * empty success, while disable returns the service's PsBasicsBatchVO.
     */
    @PostMapping("/v1/enable")
    public ApiResponse<Void> enable(@RequestBody ApiRequest<List<Long>> apiRequest) {
        psTagBiz.enable(apiRequest);
        return ApiResponse.success();
    }

    @PostMapping("/v1/disable")
    public ApiResponse<PsBasicsBatchVO> disable(@RequestBody ApiRequest<List<Long>> apiRequest) {
        return ApiResponse.success(psTagBiz.disable(apiRequest));
    }

    /**
     * Removes tags by id and replies with an empty success only after remove returns normally.
     */
    @PostMapping("/v1/remove")
    public ApiResponse<Void> remove(@RequestBody ApiRequest<List<Long>> apiRequest) {
        psTagBiz.remove(apiRequest);
        return ApiResponse.success();
    }

    /**
     * select_page and select_by_id share ApiRequest<QueryTagDTO>. One yields a MyBatis-Plus Page
     * of PsTag entities, and the other yields a single PsTag.
     */
    @PostMapping("/v1/select_page")
    public ApiResponse<Page<PsTag>> selectPage(@RequestBody ApiRequest<QueryTagDTO> apiRequest) {
        return ApiResponse.success(psTagBiz.selectPage(apiRequest));
    }

    @PostMapping("/v1/select_by_id")
    public ApiResponse<PsTag> selectById(@RequestBody ApiRequest<QueryTagDTO> apiRequest) {
        return ApiResponse.success(psTagBiz.selectById(apiRequest));
    }

    /**
     * These three endpoints read QueryTagDTO without the ApiRequest wrapper. They pass back the
     * service's ApiResponse untouched, including any non-success status it sets.
     */
    @PostMapping("/v1/update_tag_category")
    public ApiResponse<Void> updateTagCategory(@RequestBody QueryTagDTO dto) {
        return psTagBiz.updateTagCategory(dto);
    }

    @PostMapping("/v1/empty_tag_category")
    public ApiResponse<Void> emptyTagCategory(@RequestBody QueryTagDTO dto) {
        return psTagBiz.emptyTagCategory(dto);
    }

    @PostMapping("/v1/verification_enabled")
    public ApiResponse<Boolean> verificationEnabled(@RequestBody QueryTagDTO dto) {
        return psTagBiz.verificationEnabled(dto);
    }

    @PostMapping("/v1/query_page")
    public ApiResponse<SelectMindDataResponse> queryPage(@RequestBody CommonSearchRequest commonSearchRequest) {
        return ApiResponse.success(psTagBiz.queryPage(commonSearchRequest));
    }

    /**
     * Has the same input and output types as query_page. The two differ only in which service
     * method handles the search.
     */
    @PostMapping("/v1/query_page_v2")
    public ApiResponse<SelectMindDataResponse> queryPageV2(@RequestBody CommonSearchRequest commonSearchRequest) {
        return ApiResponse.success(psTagBiz.queryPageV2(commonSearchRequest));
    }
}
