// Stand-in for the fc service's API (its server can't be had here): receivable expense records.
package com.valsalin.fc.api;

import com.valsalin.fc.api.model.vo.ar.FcArExpenseVO;
import com.valsalin.fc.model.dto.ar.ArExpenseQueryDTO;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;

import java.util.List;

public interface FcArExpenseApi {

    ApiResponse<List<FcArExpenseVO>> selectLastBrandExpenseList(ApiRequest<ArExpenseQueryDTO> request);

    ApiResponse<List<FcArExpenseVO>> selectSkuSalesVolumeList(ApiRequest<ArExpenseQueryDTO> request);
}
