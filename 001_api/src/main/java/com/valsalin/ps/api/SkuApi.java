package com.valsalin.ps.api;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.api.model.vo.spu.QueryInteriorSkuVO;
import com.valsalin.ps.model.dto.sku.InteriorSkuDTO;
import com.valsalin.ps.model.dto.spu.SkuQueryDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryOrderDTO;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * @function sku相关接口
 */
@FeignClient(name = "valsalin-ps", path = "api/ps/sku")
public interface SkuApi {
    /**
     * 内购商品查询-sku维度
     *
     * @param request
     */
    @RequestMapping(method = RequestMethod.POST, value = "/v1/select_interior_sku_list")
    ApiResponse<List<QueryInteriorSkuVO>> selectInteriorSkuList(@RequestBody InteriorSkuDTO request);

    /**
     * 查询sku信息
     *
     * @param request
     */
    @RequestMapping(method = RequestMethod.POST, value = "/v1/select_sku_list")
    ApiResponse<List<QueryInteriorSkuVO>> selectSkuList(@RequestBody InteriorSkuDTO request);

    /**
     * 订单sku分页查询
     *
     * @param request
     */
    @PostMapping(value = "/v1/select_order_sku_page")
    ApiResponse<Page<QueryInteriorSkuVO>> selectOrderSkuPage(@RequestBody SpuQueryOrderDTO request);

    /**
     * sku分页查询
     *
     * @param request
     */
    @PostMapping(value = "/v1/select_sku_page")
    ApiResponse<Page<QueryInteriorSkuVO>> selectSkuPage(@RequestBody SkuQueryDTO request);
}
