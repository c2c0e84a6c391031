package com.valsalin.ps.api;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.api.model.vo.BrandVO;
import com.valsalin.ps.model.dto.brand.BrandDTO;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * @function 品牌
 */
@FeignClient(name = "valsalin-ps", path = "api/ps/brand")
public interface BrandApi {

    /**
     * 根据品牌ID查询品牌
     *
     * @param request request
     * @return BrandVO
     */
    @PostMapping(value = "/v1/select_brand_by_id")
    ApiResponse<BrandVO> selectBrandById(@RequestBody BrandDTO request);

    /**
     * 查询品牌列表
     *
     * @param request
     */
    @PostMapping(value = "/v1/select_brand_list")
    ApiResponse<List<BrandVO>> selectBrandList(@RequestBody BrandDTO request);

    /**
     * 获取品牌详情
     *
     * @param request request
     * @return BrandVO
     */
    @PostMapping(value = "/v1/query_brand_detail")
    ApiResponse<BrandVO> queryBrandDetail(@RequestBody BrandDTO request);

    /**
     * 根据品牌名称获取品牌
     *
     * @param request request
     * @return BrandVO
     */
    @PostMapping(value = "/v1/query_by_brand_name")
    ApiResponse<BrandVO> queryByBrandName(@RequestBody BrandDTO request);

    /**
     * 根据品牌编码查找品牌
     *
     * @param request
     */
    @PostMapping(value = "/v1/query_by_code")
    ApiResponse<BrandVO> queryByCode(@RequestBody BrandDTO request);

    /**
     * 根据品牌名称查询品牌列表
     *
     * @param request request
     */
    @PostMapping(value = "/v1/query_by_brand_names")
    ApiResponse<List<BrandVO>> queryByBrandNames(@RequestBody BrandDTO request);

}
