/*
 * Serves the SkuApi contract under api/ps/sku by forwarding each DTO to SkuBiz and mapping the
 * result to QueryInteriorSkuVO. List results go through Convert.toList and page results through
 * Convert.toPage. As a result, both list endpoints and both page endpoints answer with the same VO
 * type.
 */
package com.valsalin.ps.web.api;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.api.SkuApi;
import com.valsalin.ps.api.model.vo.spu.QueryInteriorSkuVO;
import com.valsalin.ps.model.dto.sku.InteriorSkuDTO;
import com.valsalin.ps.model.dto.spu.SkuQueryDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryOrderDTO;
import com.valsalin.ps.service.business.SkuBiz;
import com.valsalin.ps.web.Convert;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

@RestController
@RequestMapping("api/ps/sku")
public class SkuController implements SkuApi {

    private final SkuBiz skuBiz;

    public SkuController(SkuBiz skuBiz) {
        this.skuBiz = skuBiz;
    }

    @Override
    public ApiResponse<List<QueryInteriorSkuVO>> selectInteriorSkuList(InteriorSkuDTO request) {
        return ApiResponse.success(Convert.toList(skuBiz.selectInteriorSkuList(request), QueryInteriorSkuVO.class));
    }

    /**
     * Shares the InteriorSkuDTO input and the output type with selectInteriorSkuList; only the biz
     * query called differs.
     */
    @Override
    public ApiResponse<List<QueryInteriorSkuVO>> selectSkuList(InteriorSkuDTO request) {
        return ApiResponse.success(Convert.toList(skuBiz.selectSkuList(request), QueryInteriorSkuVO.class));
    }

    @Override
    public ApiResponse<Page<QueryInteriorSkuVO>> selectOrderSkuPage(SpuQueryOrderDTO request) {
        // The biz result is passed to Convert.toPage, giving the Page of QueryInteriorSkuVO that
        // SkuApi declares as this method's result.
        return ApiResponse.success(Convert.toPage(skuBiz.selectOrderSkuPage(request), QueryInteriorSkuVO.class));
    }

    @Override
    public ApiResponse<Page<QueryInteriorSkuVO>> selectSkuPage(SkuQueryDTO request) {
        return ApiResponse.success(Convert.toPage(skuBiz.selectSkuPage(request), QueryInteriorSkuVO.class));
    }
}
