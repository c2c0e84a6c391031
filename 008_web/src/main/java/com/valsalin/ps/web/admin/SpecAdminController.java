/*
 * Manages specifications under ps/spec. Creating one returns a Long, updating and batch status
 * changes return an empty success, and three read endpoints return a PageResult, an unpaged SpecVO
 * list or a single SpecVO. Every handler passes its input straight to SpecBiz. None of the bodies
 * here is annotated with @Valid, so no bean validation runs before SpecBiz is called.
 */
package com.valsalin.ps.web.admin;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.api.model.vo.spec.SpecVO;
import com.valsalin.ps.model.dto.page.PageResult;
import com.valsalin.ps.model.dto.spec.SpecAddDTO;
import com.valsalin.ps.model.dto.spec.SpecOprDTO;
import com.valsalin.ps.model.dto.spec.SpecQueryDTO;
import com.valsalin.ps.model.dto.spec.SpecUpdateDTO;
import com.valsalin.ps.service.business.SpecBiz;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Back-office and mall endpoints of SpecBiz. */
@RestController
@RequestMapping("ps/spec")
public class SpecAdminController {

    private final SpecBiz specBiz;

    public SpecAdminController(SpecBiz specBiz) {
        this.specBiz = specBiz;
    }

    @PostMapping("/v1/save_spec")
    public ApiResponse<Long> saveSpec(@RequestBody SpecAddDTO dto) {
        // The Long in the response is whatever SpecBiz.saveSpec returns, passed back unchanged.
        return ApiResponse.success(specBiz.saveSpec(dto));
    }

    @PostMapping("/v1/update_spec")
    public ApiResponse<Void> updateSpec(@RequestBody SpecUpdateDTO dto) {
        specBiz.updateSpec(dto);
        return ApiResponse.success();
    }

    @PostMapping("/v1/update_batch_spec_status")
    public ApiResponse<Void> updateBatchSpecStatus(@RequestBody SpecOprDTO dto) {
        specBiz.updateBatchSpecStatus(dto);
        return ApiResponse.success();
    }

    @PostMapping("/v1/select_spec_list")
    public ApiResponse<PageResult> selectSpecList(@RequestBody SpecQueryDTO dto) {
        return ApiResponse.success(specBiz.selectSpecList(dto));
    }

    @PostMapping("/v1/select_all_spec_list")
    public ApiResponse<List<SpecVO>> selectAllSpecList(@RequestBody SpecQueryDTO dto) {
        return ApiResponse.success(specBiz.selectAllSpecList(dto));
    }

    @PostMapping("/v1/select_spec_details")
    public ApiResponse<SpecVO> selectSpecDetails(@RequestParam(value = "id", required = false) Long id) {
        return ApiResponse.success(specBiz.selectSpecDetails(id));
    }
}
