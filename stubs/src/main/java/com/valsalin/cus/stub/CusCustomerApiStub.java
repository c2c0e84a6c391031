// Stand-in for the cus service's API (its server can't be had here).
package com.valsalin.cus.stub;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.cus.api.CusCustomerApi;
import com.valsalin.cus.model.dto.customer.CustomerQueryInfoDTO;
import com.valsalin.cus.model.dto.customer.GetCustomerStatusDTO;
import com.valsalin.cus.vo.CustomerStatusVO;
import com.valsalin.cus.vo.CustomerVO;
import com.valsalin.cus.vo.customer.CusCustomerOrderConfigurationVO;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.stubs.StubDataStore;
import org.springframework.stereotype.Component;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/** Customers ("customers"), each with its order configuration ("orderConfigs", by customerId) attached. */
@Component
public class CusCustomerApiStub implements CusCustomerApi {

    private final StubDataStore store;
    private final GateWayWebAuthService gateWayWebAuthService;

    public CusCustomerApiStub(StubDataStore store, GateWayWebAuthService gateWayWebAuthService) {
        this.store = store;
        this.gateWayWebAuthService = gateWayWebAuthService;
    }

    @Override
    public ApiResponse<CustomerVO> queryCustomerById(CustomerQueryInfoDTO dto) {
        if (dto == null || dto.getCusCustomerId() == null) {
            return ApiResponse.failed("cusCustomerId is required");
        }
        return ApiResponse.success(customers(r -> dto.getCusCustomerId().equals(r.getLong("id"))).stream().findFirst().orElse(null));
    }

    @Override
    public ApiResponse<List<CustomerVO>> queryCustomerByIds(CustomerQueryInfoDTO dto) {
        List<Long> ids = dto == null ? null : dto.getCusCustomerIds();
        return ApiResponse.success(customers(r -> ids != null && ids.contains(r.getLong("id"))));
    }

    /** Code and name match by containment; department filters by id, list, or not-in list; null filters match all. */
    @Override
    public ApiResponse<List<CustomerVO>> queryCustomerByOtherCondition(CustomerQueryInfoDTO dto) {
        CustomerQueryInfoDTO q = dto == null ? new CustomerQueryInfoDTO() : dto;
        return ApiResponse.success(customers(r -> contains(r.getString("customerCode"), q.getCusCustomerCode())
                && contains(r.getString("customerName"), q.getCusCustomerName())
                && (q.getCusCustomerIds() == null || q.getCusCustomerIds().contains(r.getLong("id")))
                && (q.getMdmDepartmentId() == null || q.getMdmDepartmentId().equals(r.getLong("mdmDepartmentId")))
                && (q.getMdmChildDepartmentId() == null || q.getMdmChildDepartmentId().equals(r.getLong("mdmChildDepartmentId")))
                && (q.getMdmDepartmentIdList() == null || q.getMdmDepartmentIdList().isEmpty() || q.getMdmDepartmentIdList().contains(r.getLong("mdmDepartmentId")))
                && (q.getMdmChildDepartmentIdList() == null || q.getMdmChildDepartmentIdList().isEmpty() || q.getMdmChildDepartmentIdList().contains(r.getLong("mdmChildDepartmentId")))
                && (q.getMdmDepartmentIdListNotIn() == null || !q.getMdmDepartmentIdListNotIn().contains(r.getLong("mdmDepartmentId")))
                && (q.getMdmChildDepartmentIdListNotIn() == null || !q.getMdmChildDepartmentIdListNotIn().contains(r.getLong("mdmChildDepartmentId")))));
    }

    /** The status of the signed-in customer (the gateway user's customer id). */
    @Override
    public ApiResponse<CustomerStatusVO> getCustomerStatus(ApiRequest<GetCustomerStatusDTO> request) {
        LoginUserInfo user = gateWayWebAuthService.getCurrentLoginUserInfo();
        if (user == null || user.getCustomerId() == null) {
            return ApiResponse.failed("no customer signed in");
        }
        return ApiResponse.success(store.first("cus", "customers", "id", user.getCustomerId(), CustomerStatusVO.class));
    }

    private List<CustomerVO> customers(Predicate<JSONObject> filter) {
        return store.find("cus", "customers", filter, CustomerVO.class).stream().peek(c -> {
            if (c.getOrderConfigurationVO() == null) {
                c.setOrderConfigurationVO(store.first("cus", "orderConfigs", "customerId", c.getId(), CusCustomerOrderConfigurationVO.class));
            }
        }).collect(Collectors.toList());
    }

    private static boolean contains(String value, String part) {
        return part == null || part.isEmpty() || (value != null && value.contains(part));
    }
}
