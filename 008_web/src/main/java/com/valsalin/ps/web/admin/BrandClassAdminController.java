/*
 * Brand classes are managed under ps/brand_class with save, status change, delete, list and single
 * lookup. Each forwards to BrandClassBiz and wraps the result in ApiResponse. The input shape
 * differs per endpoint. Save takes the whole ApiRequest envelope, the status and delete endpoints
 * take a bare BrandClassStatusDTO body, and the single lookup takes a query parameter, so each
 * client call must match its endpoint's shape.
 */
package com.valsalin.ps.web.admin;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.api.model.vo.BrandClassVO;
import com.valsalin.ps.model.dto.brand.BrandClassDTO;
import com.valsalin.ps.model.dto.brand.BrandClassStatusDTO;
import com.valsalin.ps.service.business.BrandClassBiz;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Back-office and mall endpoints of BrandClassBiz. */
@RestController
@RequestMapping("ps/brand_class")
public class BrandClassAdminController {

    private final BrandClassBiz brandClassBiz;

    public BrandClassAdminController(BrandClassBiz brandClassBiz) {
        this.brandClassBiz = brandClassBiz;
    }

    @PostMapping("/v1/save_brand_class")
    public ApiResponse<Long> saveBrandClass(@RequestBody ApiRequest<BrandClassDTO> brandClassDTOApiRequest) {
        return ApiResponse.success(brandClassBiz.saveBrandClass(brandClassDTOApiRequest));
    }

    @PostMapping("/v1/update_status_brand_class")
    public ApiResponse<Void> updateStatusBrandClass(@RequestBody BrandClassStatusDTO brandClassStatusDTO, @RequestParam(value = "operateType", required = false) String operateType) {
        brandClassBiz.updateStatusBrandClass(brandClassStatusDTO, operateType);
        return ApiResponse.success();
    }

    /**
     * This uses the same DTO as the status update, but it calls deleteStatusBrandClass, which
     * takes no operateType.
     */
    @PostMapping("/v1/delete_status_brand_class")
    public ApiResponse<Void> deleteStatusBrandClass(@RequestBody BrandClassStatusDTO brandClassStatusDTO) {
        brandClassBiz.deleteStatusBrandClass(brandClassStatusDTO);
        return ApiResponse.success();
    }

    @PostMapping("/v1/query_brand_class_list")
    public ApiResponse<List<BrandClassVO>> queryBrandClassList(@RequestBody BrandClassDTO brandClassDTO) {
        return ApiResponse.success(brandClassBiz.queryBrandClassList(brandClassDTO));
    }

    /**
     * id is optional, so a request without it passes null to queryBrandClass.
     */
    @PostMapping("/v1/query_brand_class")
    public ApiResponse<BrandClassVO> queryBrandClass(@RequestParam(value = "id", required = false) Long id) {
        return ApiResponse.success(brandClassBiz.queryBrandClass(id));
    }
}
