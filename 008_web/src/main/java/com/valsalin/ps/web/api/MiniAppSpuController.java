/*
 * Serves the MiniAppSpuApi contract under api/ps/min_app, returning pages of SkuSubscribeDTO
 * straight from MiniAppSpuBiz without conversion. Two methods receive an ApiRequest envelope and
 * pass only its jsonData to the biz. selectSkuPageOrderById receives the MiniSpuQueryDTO itself.
 */
package com.valsalin.ps.web.api;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.api.MiniAppSpuApi;
import com.valsalin.ps.model.dto.spu.MiniSpuQueryDTO;
import com.valsalin.ps.model.dto.spu.SkuSubscribeDTO;
import com.valsalin.ps.service.business.MiniAppSpuBiz;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("api/ps/min_app")
public class MiniAppSpuController implements MiniAppSpuApi {

    private final MiniAppSpuBiz miniAppSpuBiz;

    public MiniAppSpuController(MiniAppSpuBiz miniAppSpuBiz) {
        this.miniAppSpuBiz = miniAppSpuBiz;
    }

    @Override
    public ApiResponse<Page<SkuSubscribeDTO>> selectSkuPage(ApiRequest<MiniSpuQueryDTO> request) {
        return ApiResponse.success(miniAppSpuBiz.selectSkuPage(request.getJsonData()));
    }

    @Override
    public ApiResponse<Page<SkuSubscribeDTO>> selectSkuPageRenovation(ApiRequest<MiniSpuQueryDTO> request) {
        // Same input and result type as selectSkuPage; the two differ only in which biz query
        // runs.
        return ApiResponse.success(miniAppSpuBiz.selectSkuPageRenovation(request.getJsonData()));
    }

    @Override
    public ApiResponse<Page<SkuSubscribeDTO>> selectSkuPageOrderById(MiniSpuQueryDTO request) {
        // There is no envelope here, so the DTO goes to the biz exactly as bound from the request.
        return ApiResponse.success(miniAppSpuBiz.selectSkuPageOrderById(request));
    }
}
