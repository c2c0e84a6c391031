package com.valsalin.ps.api;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.api.model.vo.PsSceneVO;
import com.valsalin.ps.model.dto.scene.PsSceneQueryDTO;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * @function 场景
 */
@FeignClient(name = "valsalin-ps", path = "api/ps/ps_scene")
public interface PsSceneApi {

    /**
     * 根据编码查询场景
     *
     * @param request request
     * @return PsSceneVO
     */
    @PostMapping(value = "/v1/get_by_code")
    ApiResponse<PsSceneVO> getByCode(@RequestBody PsSceneQueryDTO request);

}
