// Stand-in for the mdm service's API (its server can't be had here).
package com.valsalin.mdm.stub;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.MdmPlatformApi;
import com.valsalin.mdm.api.model.vo.platform.MdmPlatformVO;
import com.valsalin.mdm.model.dto.MdmPlatformBatchQueryDTO;
import com.valsalin.stubs.StubDataStore;
import org.springframework.stereotype.Component;

import java.util.List;

@Component
public class MdmPlatformApiStub implements MdmPlatformApi {

    private final StubDataStore store;

    public MdmPlatformApiStub(StubDataStore store) {
        this.store = store;
    }

    /** Platforms by id; with no id list, every platform. */
    @Override
    public ApiResponse<List<MdmPlatformVO>> queryList(MdmPlatformBatchQueryDTO dto) {
        List<Long> ids = dto == null ? null : dto.getPlatformIdList();
        return ApiResponse.success(store.find("mdm", "platforms", r -> ids == null || ids.contains(r.getLong("id")), MdmPlatformVO.class));
    }
}
