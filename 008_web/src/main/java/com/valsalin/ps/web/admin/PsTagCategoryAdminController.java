/*
 * Maintains tag categories through five POST endpoints on PsTagCategoryBiz: adding, updating,
 * listing all, reordering and changing status. Add, update and sort reply with an empty success
 * after the service returns. Listing wraps the category list, and the status change returns the
 * service's ApiResponse as is.
 */
package com.valsalin.ps.web.admin;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.api.model.vo.category.PsTagCategoryVO;
import com.valsalin.ps.model.dto.category.CategoryMoveDTO;
import com.valsalin.ps.model.dto.category.CategoryOprDTO;
import com.valsalin.ps.model.dto.category.PsTagCategoryAddDTO;
import com.valsalin.ps.model.dto.category.PsTagCategoryQueryDTO;
import com.valsalin.ps.model.dto.category.PsTagCategoryUpdateDTO;
import com.valsalin.ps.service.business.task.PsTagCategoryBiz;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Back-office and mall endpoints of PsTagCategoryBiz. */
@RestController
@RequestMapping("ps/ps_tag_category")
public class PsTagCategoryAdminController {

    private final PsTagCategoryBiz psTagCategoryBiz;

    public PsTagCategoryAdminController(PsTagCategoryBiz psTagCategoryBiz) {
        this.psTagCategoryBiz = psTagCategoryBiz;
    }

    /**
     * Add and update use separate DTO types, PsTagCategoryAddDTO and PsTagCategoryUpdateDTO. Each
     * type therefore sets which fields are accepted on create and on edit.
     */
    @PostMapping("/v1/save_category")
    public ApiResponse<Void> saveCategory(@RequestBody PsTagCategoryAddDTO dto) {
        psTagCategoryBiz.saveCategory(dto);
        return ApiResponse.success();
    }

    @PostMapping("/v1/update_category")
    public ApiResponse<Void> updateCategory(@RequestBody PsTagCategoryUpdateDTO dto) {
        psTagCategoryBiz.updateCategory(dto);
        return ApiResponse.success();
    }

    /**
     * The full list of PsTagCategoryVO from selectAllCategory is wrapped as the response data.
     */
    @PostMapping("/v1/select_all_category")
    public ApiResponse<List<PsTagCategoryVO>> selectAllCategory(@RequestBody PsTagCategoryQueryDTO dto) {
        return ApiResponse.success(psTagCategoryBiz.selectAllCategory(dto));
    }

    /**
     * The body is a bare JSON array of CategoryMoveDTO with no wrapper. An empty array still
     * reaches sortCategory.
     */
    @PostMapping("/v1/sort_category")
    public ApiResponse<Void> sortCategory(@RequestBody List<CategoryMoveDTO> list) {
        psTagCategoryBiz.sortCategory(list);
        return ApiResponse.success();
    }

    /**
     * Unlike the other writes, the reply here is built by the service. Its status and message
     * reach the client unchanged.
     */
    @PostMapping("/v1/update_category_status")
    public ApiResponse<Void> updateCategoryStatus(@RequestBody CategoryOprDTO dto) {
        return psTagCategoryBiz.updateCategoryStatus(dto);
    }
}
