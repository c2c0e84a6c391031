/*
 * A brand is linked to categories through one endpoint. Two query parameters and a Brand body are
 * combined and handed, all three together, to BrandCategoryBiz.saveBrandCategory.
 */
package com.valsalin.ps.web.admin;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.model.entity.Brand;
import com.valsalin.ps.service.business.BrandCategoryBiz;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Back-office and mall endpoints of BrandCategoryBiz. */
@RestController
@RequestMapping("ps/brand_category")
public class BrandCategoryAdminController {

    private final BrandCategoryBiz brandCategoryBiz;

    public BrandCategoryAdminController(BrandCategoryBiz brandCategoryBiz) {
        this.brandCategoryBiz = brandCategoryBiz;
    }

    /**
     * Both query parameters are optional, so brandId and categoryIds may arrive as null.
     * categoryIds binds from repeated or comma-separated values, so categoryIds=3,5 gives [3, 5].
     * The Brand entity is bound straight from the body.
     */
    @PostMapping("/v1/save_brand_category")
    public ApiResponse<Void> saveBrandCategory(@RequestParam(value = "brandId", required = false) Long brandId, @RequestParam(value = "categoryIds", required = false) List<Long> categoryIds, @RequestBody Brand brand) {
        brandCategoryBiz.saveBrandCategory(brandId, categoryIds, brand);
        return ApiResponse.success();
    }
}
