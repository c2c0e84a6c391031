// Stand-in for the cus service's API (its server can't be had here).
package com.valsalin.cus.vo.customer;

import java.util.List;
import lombok.Data;

@Data
public class CusCustomerOrderConfigurationVO {
    private Long customerId;
    private List<Long> appointBrandIds;
    private List<Long> appointSkuIds;
    private List<Long> excludeBrandIds;
    private List<Long> excludeSkuIds;
    private Boolean isExcludeAll;
    private Boolean isQueryAll;
    private String sgWarehouseType;
    private List<Long> sgStoreIds;
}
