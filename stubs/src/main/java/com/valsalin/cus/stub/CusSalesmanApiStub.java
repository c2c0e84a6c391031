// Stand-in for the cus service's API (its server can't be had here).
package com.valsalin.cus.stub;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.cus.api.CusSalesmanApi;
import com.valsalin.cus.model.dto.customer.CustomerQueryInfoDTO;
import com.valsalin.cus.model.dto.customer.CustomerSalesmanDTO;
import com.valsalin.cus.vo.CustomerSalesmanVO;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.stubs.StubDataStore;
import org.springframework.stereotype.Component;

import java.util.List;

/** Which salesman serves which brand for which customer ("customerSalesmen": cusCustomerId, mdmSalesmanId, psBrandId, psBrandStatus). */
@Component
public class CusSalesmanApiStub implements CusSalesmanApi {

    private final StubDataStore store;

    public CusSalesmanApiStub(StubDataStore store) {
        this.store = store;
    }

    /** Sets the brand status on every row of the given brands. */
    @Override
    public ApiResponse<Void> updateSalesmanInfo(CustomerSalesmanDTO dto) {
        if (dto == null || dto.getPsBrandIdList() == null || dto.getPsBrandStatus() == null) {
            return ApiResponse.failed("psBrandIdList and psBrandStatus are required");
        }
        for (JSONObject row : store.records("cus", "customerSalesmen")) {
            if (dto.getPsBrandIdList().contains(row.getLong("psBrandId"))) {
                row.put("psBrandStatus", dto.getPsBrandStatus());
            }
        }
        return ApiResponse.success();
    }

    @Override
    public ApiResponse<List<CustomerSalesmanVO>> querySalesman(CustomerQueryInfoDTO dto) {
        if (dto == null) {
            return ApiResponse.failed("query is required");
        }
        return ApiResponse.success(store.find("cus", "customerSalesmen",
                r -> (dto.getCusCustomerId() == null || dto.getCusCustomerId().equals(r.getLong("cusCustomerId")))
                        && (dto.getMdmSalesmanId() == null || dto.getMdmSalesmanId().equals(r.getLong("mdmSalesmanId"))),
                CustomerSalesmanVO.class));
    }
}
