package com.valsalin.ps.api;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.api.model.vo.unit.UnitVO;
import com.valsalin.ps.model.dto.unit.UnitQueryDTO;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * @function 单位
 */
@FeignClient(name = "valsalin-ps", path = "api/ps/ps_unit")
public interface UnitApi {
    /**
     * 所有单位
     *
     * @param request
     */
    @PostMapping(value = "/v1/select_all_unit_list")
    ApiResponse<List<UnitVO>> selectAllUnitList(@RequestBody UnitQueryDTO request);
}
