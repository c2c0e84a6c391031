// Stand-in for the mdm service's API (its server can't be had here).
package com.valsalin.mdm.api;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.model.vo.platform.MdmPlatformVO;
import com.valsalin.mdm.model.dto.MdmPlatformBatchQueryDTO;

import java.util.List;

public interface MdmPlatformApi {

    ApiResponse<List<MdmPlatformVO>> queryList(MdmPlatformBatchQueryDTO dto);
}
