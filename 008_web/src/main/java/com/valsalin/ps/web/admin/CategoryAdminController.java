/*
 * The category tree is served under ps/category: create, update, status change, reorder, and
 * several reads. Each endpoint hands its input unchanged to CategoryBiz and wraps the answer in
 * ApiResponse.success. Writes and the mini-app read take JSON bodies, while the back-office tree
 * reads take optional query parameters that reach the Biz as null when absent. Nothing is
 * validated here, so bad input only surfaces through exceptions from the Biz. PsExceptionAdvice
 * turns these into failed responses when they are IllegalArgumentException or PsException.
 */
package com.valsalin.ps.web.admin;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.api.model.vo.BrandCategoryVO;
import com.valsalin.ps.api.model.vo.category.CategoryVO;
import com.valsalin.ps.model.dto.category.CategoryAddDTO;
import com.valsalin.ps.model.dto.category.CategoryMoveDTO;
import com.valsalin.ps.model.dto.category.CategoryOprDTO;
import com.valsalin.ps.model.dto.category.CategoryQueryDTO;
import com.valsalin.ps.model.dto.category.CategoryUpdateDTO;
import com.valsalin.ps.service.business.CategoryBiz;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Back-office and mall endpoints of CategoryBiz. */
@RestController
@RequestMapping("ps/category")
public class CategoryAdminController {

    private final CategoryBiz categoryBiz;

    public CategoryAdminController(CategoryBiz categoryBiz) {
        this.categoryBiz = categoryBiz;
    }

    @PostMapping("/v1/save_category")
    public ApiResponse<Long> saveCategory(@RequestBody CategoryAddDTO dto) {
        return ApiResponse.success(categoryBiz.saveCategory(dto));
    }

    @PostMapping("/v1/update_category")
    public ApiResponse<Void> updateCategory(@RequestBody CategoryUpdateDTO dto) {
        categoryBiz.updateCategory(dto);
        return ApiResponse.success();
    }

    @PostMapping("/v1/update_category_status")
    public ApiResponse<Void> updateCategoryStatus(@RequestBody CategoryOprDTO dto) {
        categoryBiz.updateCategoryStatus(dto);
        return ApiResponse.success();
    }

    /**
     * The whole array of moves goes over in a single call, so the Biz sees every move of one
     * reorder together. An empty array is passed on as is.
     */
    @PostMapping("/v1/sort_category")
    public ApiResponse<Void> sortCategory(@RequestBody List<CategoryMoveDTO> list) {
        categoryBiz.sortCategory(list);
        return ApiResponse.success();
    }

    /**
     * All five filters are optional and are passed by position. Their order must match
     * selectAllCategory(level, status, parentId, attribute, psStoreId). Swapping two filters of
     * the same type, such as parentId and psStoreId, would still compile.
     */
    @PostMapping("/v1/select_all_category")
    public ApiResponse<List<CategoryVO>> selectAllCategory(@RequestParam(value = "level", required = false) Integer level, @RequestParam(value = "status", required = false) Integer status, @RequestParam(value = "parentId", required = false) Long parentId, @RequestParam(value = "attribute", required = false) String attribute, @RequestParam(value = "psStoreId", required = false) Long psStoreId) {
        return ApiResponse.success(categoryBiz.selectAllCategory(level, status, parentId, attribute, psStoreId));
    }

    @PostMapping("/v1/select_all_category_for_lite_app")
    public ApiResponse<List<CategoryVO>> selectAllCategoryForLiteApp(@RequestBody CategoryQueryDTO dto) {
        return ApiResponse.success(categoryBiz.selectAllCategoryForLiteApp(dto));
    }

    /**
     * A missing id reaches getCategoryDetails as null.
     */
    @PostMapping("/v1/get_category_details")
    public ApiResponse<CategoryVO> getCategoryDetails(@RequestParam(value = "id", required = false) Long id) {
        return ApiResponse.success(categoryBiz.getCategoryDetails(id));
    }

    /**
     * The body is a bare JSON array of ids, such as [1, 2, 3], not an object.
     */
    @PostMapping("/v1/query_category_names")
    public ApiResponse<List<BrandCategoryVO>> queryCategoryNames(@RequestBody List<Long> categoryIds) {
        return ApiResponse.success(categoryBiz.queryCategoryNames(categoryIds));
    }

    /**
     * status, childrenId and psStoreId are passed in that order, and any of them is null when
     * omitted.
     */
    @PostMapping("/v1/select_parent_category_list")
    public ApiResponse<List<CategoryVO>> selectParentCategoryList(@RequestParam(value = "status", required = false) Integer status, @RequestParam(value = "childrenId", required = false) Long childrenId, @RequestParam(value = "psStoreId", required = false) Long psStoreId) {
        return ApiResponse.success(categoryBiz.selectParentCategoryList(status, childrenId, psStoreId));
    }
}
