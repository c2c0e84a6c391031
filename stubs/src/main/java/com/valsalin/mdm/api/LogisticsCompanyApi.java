// Stand-in for the mdm service's API (its server can't be had here).
package com.valsalin.mdm.api;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.model.vo.logisticscompany.LogisticsCompanyPlatformVO;
import com.valsalin.mdm.model.dto.logisticscompany.LogisticsQueryDTO;

import java.util.List;

public interface LogisticsCompanyApi {

    ApiResponse<List<LogisticsCompanyPlatformVO>> queryLogisticsCompanyPlatform(ApiRequest<LogisticsQueryDTO> request);
}
