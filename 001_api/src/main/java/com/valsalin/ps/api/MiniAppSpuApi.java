package com.valsalin.ps.api;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.model.dto.spu.MiniSpuQueryDTO;
import com.valsalin.ps.model.dto.spu.SkuSubscribeDTO;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Feign client for the valsalin-ps service under api/ps/min_app. The two paged queries take the
 * query wrapped in ApiRequest, but selectSkuPageOrderById posts a bare MiniSpuQueryDTO, so its
 * JSON body has a different shape.
 */
@FeignClient(name = "valsalin-ps", path = "api/ps/min_app")
public interface MiniAppSpuApi {

    /**
     * 微芯款号分页查询
     * @param request
     */
    @PostMapping(value = "/v1/select_sku_page")
    ApiResponse<Page<SkuSubscribeDTO>> selectSkuPage(@RequestBody ApiRequest<MiniSpuQueryDTO> request);

    /**
     * 微芯款号分页查询_装修库
     * @param request
     */
    @PostMapping(value = "/v1/select_sku_page_renovation")
    ApiResponse<Page<SkuSubscribeDTO>> selectSkuPageRenovation(@RequestBody ApiRequest<MiniSpuQueryDTO> request);

    /**
     * 分页查询-按ID排序
     * @param request
     */
    @PostMapping(value = "/v1/select_sku_page_order_by_id")
    ApiResponse<Page<SkuSubscribeDTO>> selectSkuPageOrderById(@RequestBody MiniSpuQueryDTO request);
}
