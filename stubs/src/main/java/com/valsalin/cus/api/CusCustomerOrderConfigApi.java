// Stand-in for the cus service's API (its server can't be had here).
package com.valsalin.cus.api;

import com.valsalin.cus.model.dto.customer.CustomerOrderConfigureDetailsDTO;
import com.valsalin.cus.vo.customer.CusCustomerOrderConfigurationVO;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;

public interface CusCustomerOrderConfigApi {

    ApiResponse<CusCustomerOrderConfigurationVO> selectOrderConfigurationForQuerySku(ApiRequest<CustomerOrderConfigureDetailsDTO> request);
}
