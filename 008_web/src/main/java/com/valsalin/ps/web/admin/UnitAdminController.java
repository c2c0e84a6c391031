/*
 * Exposes six POST endpoints under ps/unit that forward to the injected UnitBiz: creation, update,
 * batch status change, paged listing and two single-unit lookups. The two writes whose biz methods
 * return nothing answer with an empty success. Every other endpoint wraps the biz's value in
 * ApiResponse.success.
 */
package com.valsalin.ps.web.admin;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.api.model.vo.unit.UnitVO;
import com.valsalin.ps.model.dto.page.PageResult;
import com.valsalin.ps.model.dto.unit.UnitAddDTO;
import com.valsalin.ps.model.dto.unit.UnitOprDTO;
import com.valsalin.ps.model.dto.unit.UnitQueryDTO;
import com.valsalin.ps.model.dto.unit.UnitUpdateDTO;
import com.valsalin.ps.service.business.UnitBiz;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/** Back-office and mall endpoints of UnitBiz. */
@RestController
@RequestMapping("ps/unit")
public class UnitAdminController {

    private final UnitBiz unitBiz;

    public UnitAdminController(UnitBiz unitBiz) {
        this.unitBiz = unitBiz;
    }

    /**
     * The Long returned by the biz is sent back to the caller as the response data.
     */
    @PostMapping("/v1/save_unit")
    public ApiResponse<Long> saveUnit(@RequestBody UnitAddDTO dto) {
        return ApiResponse.success(unitBiz.saveUnit(dto));
    }

    @PostMapping("/v1/update_unit")
    public ApiResponse<Void> updateUnit(@RequestBody UnitUpdateDTO dto) {
        unitBiz.updateUnit(dto);
        return ApiResponse.success();
    }

    /**
     * The whole UnitOprDTO body goes to the biz in one call, and how many units it changes is
     * decided there.
     */
    @PostMapping("/v1/update_batch_unit_status")
    public ApiResponse<Void> updateBatchUnitStatus(@RequestBody UnitOprDTO dto) {
        unitBiz.updateBatchUnitStatus(dto);
        return ApiResponse.success();
    }

    /**
     * The body carries the query filters, and the biz returns a PageResult instead of a
     * MyBatis-Plus Page.
     */
    @PostMapping("/v1/select_unit_list")
    public ApiResponse<PageResult> selectUnitList(@RequestBody UnitQueryDTO dto) {
        return ApiResponse.success(unitBiz.selectUnitList(dto));
    }

    /**
     * id and unitName below are both optional, so a missing parameter reaches the biz as null.
     */
    @PostMapping("/v1/select_unit_details")
    public ApiResponse<UnitVO> selectUnitDetails(@RequestParam(value = "id", required = false) Long id) {
        return ApiResponse.success(unitBiz.selectUnitDetails(id));
    }

    @PostMapping("/v1/select_unit_by_name")
    public ApiResponse<UnitVO> selectUnitByName(@RequestParam(value = "unitName", required = false) String unitName) {
        return ApiResponse.success(unitBiz.selectUnitByName(unitName));
    }
}
