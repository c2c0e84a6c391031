// Stand-in for the mdm service's API (its server can't be had here).
package com.valsalin.mdm.api;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.model.vo.salesman.SalesmanDetailVO;
import com.valsalin.mdm.api.model.vo.salesman.SalesmanVO;
import com.valsalin.mdm.model.dto.salesman.SalesmanDTO;
import com.valsalin.mdm.model.dto.salesman.SalesmanDetailDTO;
import com.valsalin.mdm.model.dto.salesman.SalesmanQueryDTO;

import java.util.List;

public interface SalesmanApi {

    ApiResponse<List<SalesmanVO>> queryByBrandIds(SalesmanDTO dto);

    ApiResponse<List<SalesmanVO>> querySalesmanBatch(ApiRequest<SalesmanDTO> request);

    ApiResponse<SalesmanVO> queryBrandDirector(ApiRequest<SalesmanQueryDTO> request);

    ApiResponse<SalesmanDetailVO> queryDetails(ApiRequest<SalesmanDetailDTO> request);
}
