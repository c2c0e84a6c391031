// Stand-in for the cus service's API (its server can't be had here).
package com.valsalin.cus.model.dto.customer;

import java.util.List;
import lombok.Data;

@Data
public class CustomerQueryInfoDTO {
    private Long id;
    private Long cusCustomerId;
    private List<Long> cusCustomerIds;
    private Long mdmSalesmanId;
    private String cusCustomerCode;
    private String cusCustomerName;
    private Long mdmDepartmentId;
    private Long mdmChildDepartmentId;
    private List<Long> mdmDepartmentIdList;
    private List<Long> mdmChildDepartmentIdList;
    private List<Long> mdmDepartmentIdListNotIn;
    private List<Long> mdmChildDepartmentIdListNotIn;
}
