// Stand-in for the mdm service's API (its server can't be had here).
package com.valsalin.mdm.api;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.model.dto.salesman.SalesmanBrandSaveDTO;

import java.util.List;

public interface SalesmanBrandApi {

    ApiResponse<Void> saveFullBrand(SalesmanBrandSaveDTO dto);

    ApiResponse<List<Long>> queryRetainBrandBySalesmanIds(List<Long> salesmanIds);
}
