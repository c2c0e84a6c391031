// Stand-in for the mdm service's API (its server can't be had here).
package com.valsalin.mdm.stub;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.LogisticsCompanyApi;
import com.valsalin.mdm.api.model.vo.logisticscompany.LogisticsCompanyPlatformVO;
import com.valsalin.mdm.model.dto.logisticscompany.LogisticsQueryDTO;
import com.valsalin.stubs.StubDataStore;
import org.springframework.stereotype.Component;

import java.util.List;

@Component
public class LogisticsCompanyApiStub implements LogisticsCompanyApi {

    private final StubDataStore store;

    public LogisticsCompanyApiStub(StubDataStore store) {
        this.store = store;
    }

    /** Logistics company / platform rows whose company type is in the list. */
    @Override
    public ApiResponse<List<LogisticsCompanyPlatformVO>> queryLogisticsCompanyPlatform(ApiRequest<LogisticsQueryDTO> request) {
        List<Long> typeIds = request.getJsonData() == null ? null : request.getJsonData().getLogisticsCompanyTypeIdList();
        return ApiResponse.success(store.find("mdm", "logisticsCompanyPlatforms",
                r -> typeIds != null && typeIds.contains(r.getLong("logisticsCompanyTypeId")), LogisticsCompanyPlatformVO.class));
    }
}
