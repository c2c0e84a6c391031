// Stand-in for the cus service's API (its server can't be had here).
package com.valsalin.cus.stub;

import com.valsalin.cus.api.CusCustomerOrderConfigApi;
import com.valsalin.cus.model.dto.customer.CustomerOrderConfigureDetailsDTO;
import com.valsalin.cus.vo.customer.CusCustomerOrderConfigurationVO;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.stubs.StubDataStore;
import org.springframework.stereotype.Component;

@Component
public class CusCustomerOrderConfigApiStub implements CusCustomerOrderConfigApi {

    private final StubDataStore store;

    public CusCustomerOrderConfigApiStub(StubDataStore store) {
        this.store = store;
    }

    /** The customer's order configuration ("orderConfigs"); a known customer without one may order everything. */
    @Override
    public ApiResponse<CusCustomerOrderConfigurationVO> selectOrderConfigurationForQuerySku(ApiRequest<CustomerOrderConfigureDetailsDTO> request) {
        Long customerId = request.getJsonData() == null ? null : request.getJsonData().getCustomerId();
        if (customerId == null || store.records("cus", "customers").stream().noneMatch(c -> customerId.equals(c.getLong("id")))) {
            return ApiResponse.failed("customer not found: " + customerId);
        }
        CusCustomerOrderConfigurationVO config = store.first("cus", "orderConfigs", "customerId", customerId, CusCustomerOrderConfigurationVO.class);
        if (config == null) {
            config = new CusCustomerOrderConfigurationVO();
            config.setCustomerId(customerId);
            config.setIsQueryAll(Boolean.TRUE);
            config.setIsExcludeAll(Boolean.FALSE);
        }
        return ApiResponse.success(config);
    }
}
