/*
 * Serves the PsTagApi contract under api/ps/ps_tag with one list query. The ApiRequest envelope is
 * passed whole to PsTagBiz.selectList, and the returned list is mapped to PsTagVO through
 * Convert.toList and wrapped in ApiResponse.success.
 */
package com.valsalin.ps.web.api;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.api.PsTagApi;
import com.valsalin.ps.api.model.vo.spu.PsTagVO;
import com.valsalin.ps.model.dto.sku.QueryTagDTO;
import com.valsalin.ps.service.business.PsTagBiz;
import com.valsalin.ps.web.Convert;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

@RestController
@RequestMapping("api/ps/ps_tag")
public class PsTagController implements PsTagApi {

    private final PsTagBiz psTagBiz;

    public PsTagController(PsTagBiz psTagBiz) {
        this.psTagBiz = psTagBiz;
    }

    @Override
    public ApiResponse<List<PsTagVO>> selectList(ApiRequest<QueryTagDTO> request) {
        return ApiResponse.success(Convert.toList(psTagBiz.selectList(request), PsTagVO.class));
    }
}
