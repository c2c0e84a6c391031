// Stand-in for the mdm service's API (its server can't be had here).
package com.valsalin.mdm.stub;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.CauseDeptApi;
import com.valsalin.mdm.api.model.vo.causedept.CauseDeptVO;
import com.valsalin.mdm.model.dto.causedept.CauseDeptDTO;
import com.valsalin.mdm.model.dto.causedept.CauseDeptStatusDTO;
import com.valsalin.stubs.StubDataStore;
import org.springframework.stereotype.Component;

import java.util.List;

@Component
public class CauseDeptApiStub implements CauseDeptApi {

    private final StubDataStore store;

    public CauseDeptApiStub(StubDataStore store) {
        this.store = store;
    }

    /** Departments by id, whatever their status. */
    @Override
    public ApiResponse<List<CauseDeptVO>> queryDeptAllList(ApiRequest<CauseDeptStatusDTO> request) {
        List<Long> ids = request.getJsonData() == null ? null : request.getJsonData().getIds();
        return ApiResponse.success(store.find("mdm", "causeDepts", r -> ids != null && ids.contains(r.getLong("id")), CauseDeptVO.class));
    }

    /** Departments by ids, name (contains) and code; a null filter matches all. */
    @Override
    public ApiResponse<List<CauseDeptVO>> queryCauseDeptList(ApiRequest<CauseDeptDTO> request) {
        CauseDeptDTO dto = request.getJsonData() == null ? new CauseDeptDTO() : request.getJsonData();
        return ApiResponse.success(store.find("mdm", "causeDepts", r ->
                (dto.getIds() == null || dto.getIds().contains(r.getLong("id")))
                        && (dto.getName() == null || (r.getString("name") != null && r.getString("name").contains(dto.getName())))
                        && (dto.getCode() == null || dto.getCode().equals(r.getString("code"))),
                CauseDeptVO.class));
    }
}
