/*
 * Serves the BrandApi contract under api/ps/brand by forwarding each BrandDTO request to BrandBiz.
 * Some biz results are mapped to BrandVO here through Convert.to or Convert.toList.
 * selectBrandList, queryBrandDetail and queryByCode already get VO values from the biz and return
 * them unchanged inside ApiResponse.success.
 */
package com.valsalin.ps.web.api;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.api.BrandApi;
import com.valsalin.ps.api.model.vo.BrandVO;
import com.valsalin.ps.model.dto.brand.BrandDTO;
import com.valsalin.ps.service.business.BrandBiz;
import com.valsalin.ps.web.Convert;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

@RestController
@RequestMapping("api/ps/brand")
public class BrandController implements BrandApi {

    private final BrandBiz brandBiz;

    public BrandController(BrandBiz brandBiz) {
        this.brandBiz = brandBiz;
    }

    @Override
    public ApiResponse<BrandVO> selectBrandById(BrandDTO request) {
        return ApiResponse.success(Convert.to(brandBiz.selectBrandById(request), BrandVO.class));
    }

    @Override
    public ApiResponse<List<BrandVO>> selectBrandList(BrandDTO request) {
        return ApiResponse.success(brandBiz.queryBrandList(request));
    }

    /**
     * Only the id and the two image dimensions from the request reach the biz; other BrandDTO
     * fields play no part in this endpoint.
     */
    @Override
    public ApiResponse<BrandVO> queryBrandDetail(BrandDTO request) {
        return ApiResponse.success(brandBiz.queryBrandDetail(request.getId(), request.getImageWide(), request.getImageHigh()));
    }

    @Override
    public ApiResponse<BrandVO> queryByBrandName(BrandDTO request) {
        return ApiResponse.success(Convert.to(brandBiz.queryByBrandName(request), BrandVO.class));
    }

    @Override
    public ApiResponse<BrandVO> queryByCode(BrandDTO request) {
        return ApiResponse.success(brandBiz.queryByCode(request));
    }

    /**
     * The list counterpart of queryByBrandName: the whole request goes to the biz and its result
     * is converted with Convert.toList to BrandVO.
     */
    @Override
    public ApiResponse<List<BrandVO>> queryByBrandNames(BrandDTO request) {
        return ApiResponse.success(Convert.toList(brandBiz.queryByBrandNames(request), BrandVO.class));
    }
}
