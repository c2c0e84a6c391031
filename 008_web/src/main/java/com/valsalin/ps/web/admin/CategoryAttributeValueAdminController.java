/*
 * One category attribute value is deleted by id through a single POST. The valueId query parameter
 * goes to CategoryAttributeValueBiz, and the answer is an empty success.
 */
package com.valsalin.ps.web.admin;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.service.business.CategoryAttributeValueBiz;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/** Back-office and mall endpoints of CategoryAttributeValueBiz. */
@RestController
@RequestMapping("ps/category_attribute_value")
public class CategoryAttributeValueAdminController {

    private final CategoryAttributeValueBiz categoryAttributeValueBiz;

    public CategoryAttributeValueAdminController(CategoryAttributeValueBiz categoryAttributeValueBiz) {
        this.categoryAttributeValueBiz = categoryAttributeValueBiz;
    }

    /**
     * valueId is optional, so a call without it passes null to deleteCategoryAttributeValueById.
     * The endpoint reports success whenever that call returns without throwing.
     */
    @PostMapping("/v1/delete_category_attribute_value_by_id")
    public ApiResponse<Void> deleteCategoryAttributeValueById(@RequestParam(value = "valueId", required = false) Long valueId) {
        categoryAttributeValueBiz.deleteCategoryAttributeValueById(valueId);
        return ApiResponse.success();
    }
}
