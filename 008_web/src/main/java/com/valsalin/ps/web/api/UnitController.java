/*
 * Serves the UnitApi contract under api/ps/ps_unit with one query: a UnitQueryDTO goes to
 * UnitBiz.selectAllUnitList, and the resulting UnitVO list comes back wrapped in
 * ApiResponse.success.
 */
package com.valsalin.ps.web.api;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.api.UnitApi;
import com.valsalin.ps.api.model.vo.unit.UnitVO;
import com.valsalin.ps.model.dto.unit.UnitQueryDTO;
import com.valsalin.ps.service.business.UnitBiz;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

@RestController
@RequestMapping("api/ps/ps_unit")
public class UnitController implements UnitApi {

    private final UnitBiz unitBiz;

    public UnitController(UnitBiz unitBiz) {
        this.unitBiz = unitBiz;
    }

    @Override
    public ApiResponse<List<UnitVO>> selectAllUnitList(UnitQueryDTO request) {
        return ApiResponse.success(unitBiz.selectAllUnitList(request));
    }
}
