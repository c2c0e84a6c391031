/*
 * Serves the SpuApi contract under api/ps/spu on top of SpuBiz. selectSpuList takes its DTO
 * directly, whereas the four brand-subscribe methods pass the whole ApiRequest envelope to the
 * biz. Only the two list results are mapped to VOs through Convert.toList. The three page variants
 * return the biz's Page of BrandSubscribeDTO unchanged.
 */
package com.valsalin.ps.web.api;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.api.SpuApi;
import com.valsalin.ps.api.model.vo.spu.BrandSubscribeVO;
import com.valsalin.ps.api.model.vo.spu.QueryInteriorSkuVO;
import com.valsalin.ps.model.dto.spu.BrandSubscribeDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryV2DTO;
import com.valsalin.ps.service.business.SpuBiz;
import com.valsalin.ps.web.Convert;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

@RestController
@RequestMapping("api/ps/spu")
public class SpuController implements SpuApi {

    private final SpuBiz spuBiz;

    public SpuController(SpuBiz spuBiz) {
        this.spuBiz = spuBiz;
    }

    @Override
    public ApiResponse<List<QueryInteriorSkuVO>> selectSpuList(SpuQueryV2DTO request) {
        return ApiResponse.success(Convert.toList(spuBiz.selectSpuList(request), QueryInteriorSkuVO.class));
    }

    @Override
    public ApiResponse<List<BrandSubscribeVO>> selectBrandSubscribeList(ApiRequest<SpuQueryV2DTO> apiRequest) {
        // Unlike the page variants below, this list is converted to BrandSubscribeVO before it is
        // returned.
        return ApiResponse.success(Convert.toList(spuBiz.selectBrandSubscribeList(apiRequest), BrandSubscribeVO.class));
    }

    @Override
    public ApiResponse<Page<BrandSubscribeDTO>> selectBrandSubscribePage(ApiRequest<SpuQueryV2DTO> apiRequest) {
        // The three page endpoints share the same input and result type and differ only in which
        // biz query they call.
        return ApiResponse.success(spuBiz.selectBrandSubscribePage(apiRequest));
    }

    @Override
    public ApiResponse<Page<BrandSubscribeDTO>> selectBrandSubscribePageRenovation(ApiRequest<SpuQueryV2DTO> apiRequest) {
        return ApiResponse.success(spuBiz.selectBrandSubscribePageRenovation(apiRequest));
    }

    @Override
    public ApiResponse<Page<BrandSubscribeDTO>> selectBrandSubscribePageOrderById(ApiRequest<SpuQueryV2DTO> apiRequest) {
        return ApiResponse.success(spuBiz.selectBrandSubscribePageOrderById(apiRequest));
    }
}
