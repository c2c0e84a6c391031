// Stand-in for the cus service's API (its server can't be had here).
package com.valsalin.cus.stub;

import com.valsalin.cus.api.CusCustomerInvoiceApi;
import com.valsalin.cus.model.dto.customer.CustomerQueryInfoDTO;
import com.valsalin.cus.vo.CustomerInvoiceVO;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.stubs.StubDataStore;
import org.springframework.stereotype.Component;

@Component
public class CusCustomerInvoiceApiStub implements CusCustomerInvoiceApi {

    private final StubDataStore store;

    public CusCustomerInvoiceApiStub(StubDataStore store) {
        this.store = store;
    }

    /** The invoice whose id is the query's id. */
    @Override
    public ApiResponse<CustomerInvoiceVO> queryCustomerInvoiceById(CustomerQueryInfoDTO dto) {
        if (dto == null || dto.getId() == null) {
            return ApiResponse.failed("invoice id is required");
        }
        return ApiResponse.success(store.first("cus", "invoices", "id", dto.getId(), CustomerInvoiceVO.class));
    }
}
