// Stand-in for the mdm service's API (its server can't be had here).
package com.valsalin.mdm.stub;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.UserApi;
import com.valsalin.mdm.api.model.vo.user.UserVO;
import com.valsalin.mdm.model.dto.user.UserDTO;
import com.valsalin.stubs.StubDataStore;
import org.springframework.stereotype.Component;

@Component
public class UserApiStub implements UserApi {

    private final StubDataStore store;

    public UserApiStub(StubDataStore store) {
        this.store = store;
    }

    @Override
    public ApiResponse<UserVO> queryDetail(ApiRequest<UserDTO> request) {
        UserDTO dto = request == null ? null : request.getJsonData();
        if (dto == null || dto.getId() == null) {
            return ApiResponse.failed("user id is required");
        }
        return ApiResponse.success(store.first("mdm", "users", "id", dto.getId(), UserVO.class));
    }
}
