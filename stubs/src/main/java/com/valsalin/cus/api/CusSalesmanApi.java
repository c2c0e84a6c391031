// Stand-in for the cus service's API (its server can't be had here).
package com.valsalin.cus.api;

import com.valsalin.cus.model.dto.customer.CustomerQueryInfoDTO;
import com.valsalin.cus.model.dto.customer.CustomerSalesmanDTO;
import com.valsalin.cus.vo.CustomerSalesmanVO;
import com.valsalin.framework.api.model.ApiResponse;

import java.util.List;

public interface CusSalesmanApi {

    ApiResponse<Void> updateSalesmanInfo(CustomerSalesmanDTO dto);

    ApiResponse<List<CustomerSalesmanVO>> querySalesman(CustomerQueryInfoDTO dto);
}
