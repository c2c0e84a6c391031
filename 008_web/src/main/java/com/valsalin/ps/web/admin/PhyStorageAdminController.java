/*
 * Exposes one POST endpoint that pages physical storage rows. The JSON body is an ApiRequest
 * wrapping an SpuQueryDTO filter, and PhyStorageBiz receives the whole wrapper. Its MyBatis-Plus
 * Page of PhyStorageDTO comes back inside a success ApiResponse.
 */
package com.valsalin.ps.web.admin;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.model.dto.spu.PhyStorageDTO;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.service.business.PhyStorageBiz;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/** Back-office and mall endpoints of PhyStorageBiz. */
@RestController
@RequestMapping("ps/phy_storage")
public class PhyStorageAdminController {

    private final PhyStorageBiz phyStorageBiz;

    public PhyStorageAdminController(PhyStorageBiz phyStorageBiz) {
        this.phyStorageBiz = phyStorageBiz;
    }

    /**
     * The wrapper is passed on unopened. Whatever the service reads from ApiRequest besides the
     * SpuQueryDTO is resolved there, not in this controller.
     */
    @PostMapping("/v1/query_phy_storage")
    public ApiResponse<Page<PhyStorageDTO>> queryPhyStorage(@RequestBody ApiRequest<SpuQueryDTO> apiRequest) {
        return ApiResponse.success(phyStorageBiz.queryPhyStorage(apiRequest));
    }
}
