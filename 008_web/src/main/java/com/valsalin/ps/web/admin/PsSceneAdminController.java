/*
 * Manages scenes through four POST endpoints on PsSceneBiz: paging scenes, updating one, inserting
 * one and listing strings for an SPU. Both query endpoints read PsSceneQueryDTO. The writes use
 * different body types, PsSceneDTO for updates and PsSceneVO for inserts.
 */
package com.valsalin.ps.web.admin;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.api.model.vo.PsSceneVO;
import com.valsalin.ps.model.dto.scene.PsSceneDTO;
import com.valsalin.ps.model.dto.scene.PsSceneQueryDTO;
import com.valsalin.ps.service.business.PsSceneBiz;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/** Back-office and mall endpoints of PsSceneBiz. */
@RestController
@RequestMapping("ps/ps_scene")
public class PsSceneAdminController {

    private final PsSceneBiz psSceneBiz;

    public PsSceneAdminController(PsSceneBiz psSceneBiz) {
        this.psSceneBiz = psSceneBiz;
    }

    /**
     * Returns a MyBatis-Plus Page of PsSceneDTO. The same DTO type is the body accepted by
     * update_scene.
     */
    @PostMapping("/v1/query_list")
    public ApiResponse<Page<PsSceneDTO>> queryList(@RequestBody PsSceneQueryDTO queryDTO) {
        return ApiResponse.success(psSceneBiz.queryList(queryDTO));
    }

    /**
     * Update and insert both reply with an empty success once the service returns. Nothing the
     * service produces is sent back to the client.
     */
    @PostMapping("/v1/update_scene")
    public ApiResponse<Void> updateScene(@RequestBody PsSceneDTO sceneDTO) {
        psSceneBiz.updateScene(sceneDTO);
        return ApiResponse.success();
    }

    @PostMapping("/v1/insert_scene")
    public ApiResponse<Void> insertScene(@RequestBody PsSceneVO sceneVO) {
        psSceneBiz.insertScene(sceneVO);
        return ApiResponse.success();
    }

    /**
     * Reuses PsSceneQueryDTO, and the list of strings comes straight from getBySpu.
     */
    @PostMapping("/v1/get_by_spu")
    public ApiResponse<List<String>> getBySpu(@RequestBody PsSceneQueryDTO queryDTO) {
        return ApiResponse.success(psSceneBiz.getBySpu(queryDTO));
    }
}
