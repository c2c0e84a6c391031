// Stand-in for the sg service's API (its server can't be had here).
package com.valsalin.sg.wms.api.in;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.sg.wms.model.dto.SgErpSkuGetDto;
import com.valsalin.sg.wms.model.dto.SgSingleItemSynchronizeDto;

public interface SgWmsApi {

    ApiResponse<Object> singleItemSynchronize(SgSingleItemSynchronizeDto dto);

    ApiResponse<String> wmsSingleItemQuery(SgErpSkuGetDto dto);
}
