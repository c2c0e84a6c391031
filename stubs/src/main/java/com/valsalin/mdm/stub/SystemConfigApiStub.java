// Stand-in for the mdm service's API (its server can't be had here).
package com.valsalin.mdm.stub;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.SystemConfigApi;
import com.valsalin.mdm.api.model.vo.systemconfig.SystemConfigVO;
import com.valsalin.mdm.model.dto.systemconfig.SystemConfigDTO;
import com.valsalin.stubs.StubDataStore;
import org.springframework.stereotype.Component;

@Component
public class SystemConfigApiStub implements SystemConfigApi {

    private final StubDataStore store;

    public SystemConfigApiStub(StubDataStore store) {
        this.store = store;
    }

    @Override
    public ApiResponse<SystemConfigVO> queryBySystemConfigKeyCode(SystemConfigDTO dto) {
        if (dto == null || dto.getKeyCode() == null) {
            return ApiResponse.failed("keyCode is required");
        }
        return ApiResponse.success(store.first("mdm", "systemConfigs", "keyCode", dto.getKeyCode(), SystemConfigVO.class));
    }
}
