/*
 * The ps/brand POST endpoints map one to one onto BrandBiz, and each result is wrapped in
 * ApiResponse.success. Writes cover save, update, status and gross-profit rates. Reads cover paged
 * lists, drop-downs, first letters, countries, the mini-app and PC views, the director and the
 * select-mind searches, all served by the same bean. Nothing is converted here, so BrandBiz
 * already returns the exact response types. Only the save, update and gross-profit endpoints carry
 * @Valid, so only there are constraint failures answered by PsExceptionAdvice before the Biz runs.
 */
package com.valsalin.ps.web.admin;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.model.search.CommonSearchRequest;
import com.valsalin.mdm.api.model.vo.salesman.SalesmanVO;
import com.valsalin.ps.api.model.vo.BrandVO;
import com.valsalin.ps.api.model.vo.spu.BrandSubscribeForLiteAppVO;
import com.valsalin.ps.api.model.vo.spu.BrandSubscribeVO;
import com.valsalin.ps.model.dto.brand.BrandDTO;
import com.valsalin.ps.model.dto.brand.BrandMiniAppQueryDTO;
import com.valsalin.ps.model.dto.brand.BrandPageDTO;
import com.valsalin.ps.model.dto.brand.BrandQueryDTO;
import com.valsalin.ps.model.dto.brand.BrandStatusDTO;
import com.valsalin.ps.model.dto.page.PageResult;
import com.valsalin.ps.model.entity.Brand;
import com.valsalin.ps.service.business.BrandBiz;
import com.valsalin.systemcenter.web.sc.permssion.model.SelectMindDataResponse;
import jakarta.validation.Valid;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Back-office and mall endpoints of BrandBiz. */
@RestController
@RequestMapping("ps/brand")
public class BrandAdminController {

    private final BrandBiz brandBiz;

    public BrandAdminController(BrandBiz brandBiz) {
        this.brandBiz = brandBiz;
    }

    /**
     * The Long produced by saveBrand is returned as the data of the response.
     */
    @PostMapping("/v1/save_brand")
    public ApiResponse<Long> saveBrand(@Valid @RequestBody BrandDTO brandDTO) {
        return ApiResponse.success(brandBiz.saveBrand(brandDTO));
    }

    /**
     * This endpoint shares BrandDTO with save. No validation groups are given, so the same
     * constraints apply to both.
     */
    @PostMapping("/v1/update_brand")
    public ApiResponse<Void> updateBrand(@Valid @RequestBody BrandDTO brandDTO) {
        brandBiz.updateBrand(brandDTO);
        return ApiResponse.success();
    }

    @PostMapping("/v1/update_status_brand")
    public ApiResponse<Void> updateStatusBrand(@RequestBody BrandStatusDTO dto) {
        brandBiz.updateStatusBrand(dto);
        return ApiResponse.success();
    }

    /**
     * PageResult has no type argument, so the element type of the page is fixed inside the Biz,
     * not by this signature.
     */
    @PostMapping("/v1/query_page")
    public ApiResponse<PageResult> queryPage(@RequestBody BrandPageDTO brandPageDTO) {
        return ApiResponse.success(brandBiz.queryPage(brandPageDTO));
    }

    @PostMapping("/v1/update_gross_profit_rate_list")
    public ApiResponse<Void> updateGrossProfitRateList(@Valid @RequestBody List<BrandStatusDTO> dto) {
        brandBiz.updateGrossProfitRateList(dto);
        return ApiResponse.success();
    }

    /**
     * The endpoint takes no parameters and returns Brand entities directly, not VOs.
     */
    @PostMapping("/v1/query_brand_for_oa_drop_down_list")
    public ApiResponse<List<Brand>> queryBrandForOaDropDownList() {
        return ApiResponse.success(brandBiz.queryBrandForOaDropDownList());
    }

    /**
     * The endpoint takes no id input. It returns the List<Brand> from queryCategoryById unchanged.
     */
    @PostMapping("/v1/query_category_by_id")
    public ApiResponse<List<Brand>> queryCategoryById() {
        return ApiResponse.success(brandBiz.queryCategoryById());
    }

    /**
     * The BrandDTO body carries the lookup input. The Brand entities come back unconverted.
     */
    @PostMapping("/v1/query_brand_by_id")
    public ApiResponse<List<Brand>> queryBrandById(@RequestBody BrandDTO dto) {
        return ApiResponse.success(brandBiz.queryBrandById(dto));
    }

    /**
     * The endpoint takes no input and answers only with success, so all of its effect comes from
     * the side effects of processBrandFirstLetter.
     */
    @PostMapping("/v1/process_brand_first_letter")
    public ApiResponse<Void> processBrandFirstLetter() {
        brandBiz.processBrandFirstLetter();
        return ApiResponse.success();
    }

    @PostMapping("/v1/get_first_letter")
    public ApiResponse<List<String>> getFirstLetter(@RequestBody BrandQueryDTO dto) {
        return ApiResponse.success(brandBiz.getFirstLetter(dto));
    }

    @PostMapping("/v1/get_country")
    public ApiResponse<List<BrandSubscribeVO>> getCountry(@RequestBody BrandQueryDTO dto) {
        return ApiResponse.success(brandBiz.getCountry(dto));
    }

    @PostMapping("/v1/select_brand_subscribe_list_for_lite_app")
    public ApiResponse<BrandSubscribeForLiteAppVO> selectBrandSubscribeListForLiteApp(@RequestBody BrandMiniAppQueryDTO dto) {
        return ApiResponse.success(brandBiz.selectBrandSubscribeListForLiteApp(dto));
    }

    /**
     * This returns a MyBatis-Plus Page, so the JSON carries the records together with paging
     * fields such as total and current.
     */
    @PostMapping("/v1/query_brand_page_for_pc")
    public ApiResponse<Page<BrandVO>> queryBrandPageForPc(@RequestBody BrandPageDTO dto) {
        return ApiResponse.success(brandBiz.queryBrandPageForPc(dto));
    }

    /**
     * The parameter named jsonData is a BrandQueryDTO bound from the body.
     */
    @PostMapping("/v1/query_brand_director")
    public ApiResponse<SalesmanVO> queryBrandDirector(@RequestBody BrandQueryDTO jsonData) {
        return ApiResponse.success(brandBiz.queryBrandDirector(jsonData));
    }

    /**
     * This overloads queryPage by parameter type. The path tells Spring which endpoint to use, and
     * Java then picks BrandBiz.queryPage(CommonSearchRequest), not the BrandPageDTO version.
     */
    @PostMapping("/v1/query_page_select_mind")
    public ApiResponse<SelectMindDataResponse> queryPage(@RequestBody CommonSearchRequest commonSearchRequest) {
        return ApiResponse.success(brandBiz.queryPage(commonSearchRequest));
    }

    /**
     * This takes and returns the same types as query_page_select_mind, but it delegates to
     * queryPageV2 instead.
     */
    @PostMapping("/v1/query_page_v2")
    public ApiResponse<SelectMindDataResponse> queryPageV2(@RequestBody CommonSearchRequest commonSearchRequest) {
        return ApiResponse.success(brandBiz.queryPageV2(commonSearchRequest));
    }
}
