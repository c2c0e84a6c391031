/*
 * Category attributes are maintained under ps/category_attribute: add, update, status change, a
 * paged list, a full list and a detail lookup. Each is handed directly to CategoryAttributeBiz.
 * The paged and full lists share CategoryAttributeQueryDTO, so the same filter body works for
 * both. The paged list answers with a raw PageResult and the full list with CategoryAttributeVO
 * items. The write endpoints reply with an empty success.
 */
package com.valsalin.ps.web.admin;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.api.model.vo.category.CategoryAttributeVO;
import com.valsalin.ps.model.dto.category.attribute.CategoryAttributeAddDTO;
import com.valsalin.ps.model.dto.category.attribute.CategoryAttributeQueryDTO;
import com.valsalin.ps.model.dto.category.attribute.CategoryAttributeStatusUpdateDTO;
import com.valsalin.ps.model.dto.category.attribute.CategoryAttributeUpdateDTO;
import com.valsalin.ps.model.dto.page.PageResult;
import com.valsalin.ps.service.business.CategoryAttributeBiz;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Back-office and mall endpoints of CategoryAttributeBiz. */
@RestController
@RequestMapping("ps/category_attribute")
public class CategoryAttributeAdminController {

    private final CategoryAttributeBiz categoryAttributeBiz;

    public CategoryAttributeAdminController(CategoryAttributeBiz categoryAttributeBiz) {
        this.categoryAttributeBiz = categoryAttributeBiz;
    }

    /**
     * Add and update bind to separate DTO types. A field present on one is therefore not
     * guaranteed to bind on the other.
     */
    @PostMapping("/v1/save_category_attribute")
    public ApiResponse<Void> saveCategoryAttribute(@RequestBody CategoryAttributeAddDTO dto) {
        categoryAttributeBiz.saveCategoryAttribute(dto);
        return ApiResponse.success();
    }

    @PostMapping("/v1/update_category_attribute")
    public ApiResponse<Void> updateCategoryAttribute(@RequestBody CategoryAttributeUpdateDTO dto) {
        categoryAttributeBiz.updateCategoryAttribute(dto);
        return ApiResponse.success();
    }

    @PostMapping("/v1/update_category_attribute_status")
    public ApiResponse<Void> updateCategoryAttributeStatus(@RequestBody CategoryAttributeStatusUpdateDTO dto) {
        categoryAttributeBiz.updateCategoryAttributeStatus(dto);
        return ApiResponse.success();
    }

    /**
     * PageResult has no type argument, so the type of its items is set inside the Biz rather than
     * by this signature.
     */
    @PostMapping("/v1/select_category_attribute_list")
    public ApiResponse<PageResult> selectCategoryAttributeList(@RequestBody CategoryAttributeQueryDTO dto) {
        return ApiResponse.success(categoryAttributeBiz.selectCategoryAttributeList(dto));
    }

    /**
     * This takes the same query body as the paged list, but answers with the whole List instead of
     * a page.
     */
    @PostMapping("/v1/select_all_category_attribute_list")
    public ApiResponse<List<CategoryAttributeVO>> selectAllCategoryAttributeList(@RequestBody CategoryAttributeQueryDTO dto) {
        return ApiResponse.success(categoryAttributeBiz.selectAllCategoryAttributeList(dto));
    }

    /**
     * If id is absent, null reaches selectCategoryAttributeDetails.
     */
    @PostMapping("/v1/select_category_attribute_details")
    public ApiResponse<CategoryAttributeVO> selectCategoryAttributeDetails(@RequestParam(value = "id", required = false) Long id) {
        return ApiResponse.success(categoryAttributeBiz.selectCategoryAttributeDetails(id));
    }
}
