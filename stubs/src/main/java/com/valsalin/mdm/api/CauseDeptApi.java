// Stand-in for the mdm service's API (its server can't be had here).
package com.valsalin.mdm.api;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.model.vo.causedept.CauseDeptVO;
import com.valsalin.mdm.model.dto.causedept.CauseDeptDTO;
import com.valsalin.mdm.model.dto.causedept.CauseDeptStatusDTO;

import java.util.List;

public interface CauseDeptApi {

    ApiResponse<List<CauseDeptVO>> queryDeptAllList(ApiRequest<CauseDeptStatusDTO> request);

    ApiResponse<List<CauseDeptVO>> queryCauseDeptList(ApiRequest<CauseDeptDTO> request);
}
