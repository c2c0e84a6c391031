/*
 * Serves the PsSceneApi contract under api/ps/ps_scene with one lookup. The PsSceneQueryDTO goes
 * to PsSceneBiz.getByCode, and its result is mapped to PsSceneVO by Convert.to before being
 * wrapped in ApiResponse.success.
 */
package com.valsalin.ps.web.api;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.api.PsSceneApi;
import com.valsalin.ps.api.model.vo.PsSceneVO;
import com.valsalin.ps.model.dto.scene.PsSceneQueryDTO;
import com.valsalin.ps.service.business.PsSceneBiz;
import com.valsalin.ps.web.Convert;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("api/ps/ps_scene")
public class PsSceneController implements PsSceneApi {

    private final PsSceneBiz psSceneBiz;

    public PsSceneController(PsSceneBiz psSceneBiz) {
        this.psSceneBiz = psSceneBiz;
    }

    @Override
    public ApiResponse<PsSceneVO> getByCode(PsSceneQueryDTO request) {
        return ApiResponse.success(Convert.to(psSceneBiz.getByCode(request), PsSceneVO.class));
    }
}
