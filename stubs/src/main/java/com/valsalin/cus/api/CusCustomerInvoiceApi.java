// Stand-in for the cus service's API (its server can't be had here).
package com.valsalin.cus.api;

import com.valsalin.cus.model.dto.customer.CustomerQueryInfoDTO;
import com.valsalin.cus.vo.CustomerInvoiceVO;
import com.valsalin.framework.api.model.ApiResponse;

public interface CusCustomerInvoiceApi {

    ApiResponse<CustomerInvoiceVO> queryCustomerInvoiceById(CustomerQueryInfoDTO dto);
}
