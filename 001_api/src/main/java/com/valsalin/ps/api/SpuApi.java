package com.valsalin.ps.api;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.api.model.vo.spu.BrandSubscribeVO;
import com.valsalin.ps.api.model.vo.spu.QueryInteriorSkuVO;
import com.valsalin.ps.model.dto.spu.BrandSubscribeDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryV2DTO;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * @function spu相关接口
 */
@FeignClient(name = "valsalin-ps", path = "api/ps/spu")
public interface SpuApi {

    /**
     * spu列表查询
     *
     * @param request
     */
    @PostMapping(value = "/v1/select_spu_list")
    ApiResponse<List<QueryInteriorSkuVO>> selectSpuList(@RequestBody SpuQueryV2DTO request);

    /**
     * 微芯款号查询，关联customerId
     *
     * @param apiRequest
     */
    @PostMapping(value = "/v1/select_brand_subscribe_list")
    ApiResponse<List<BrandSubscribeVO>> selectBrandSubscribeList(@RequestBody ApiRequest<SpuQueryV2DTO> apiRequest);

    /**
     * 微芯款号分页查询
     *
     * @param apiRequest
     */
    @PostMapping(value = "/v1/select_brand_subscribe_page")
    ApiResponse<Page<BrandSubscribeDTO>> selectBrandSubscribePage(@RequestBody ApiRequest<SpuQueryV2DTO> apiRequest);

    /**
     * 微芯款号分页查询-装修库
     *
     * @param apiRequest
     */
    @PostMapping(value = "/v1/select_brand_subscribe_page_renovation")
    ApiResponse<Page<BrandSubscribeDTO>> selectBrandSubscribePageRenovation(@RequestBody ApiRequest<SpuQueryV2DTO> apiRequest);

    /**
     * 分页查询-按ID排序
     *
     * @param apiRequest
     */
    @PostMapping(value = "/v1/select_brand_subscribe_page_order_by_id")
    ApiResponse<Page<BrandSubscribeDTO>> selectBrandSubscribePageOrderById(@RequestBody ApiRequest<SpuQueryV2DTO> apiRequest);


}
