// Stand-in for the cus service's API (its server can't be had here).
package com.valsalin.cus.vo;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.cus.vo.customer.CusCustomerOrderConfigurationVO;
import lombok.Data;

@Data
public class CustomerVO {
    private Long id;
    private String customerCode;
    private String customerName;
    private Long mdmDepartmentId;
    private String mdmDepartmentName;
    private Long mdmChildDepartmentId;
    private String mdmCauseDeptName;
    private String isAppointDeliveryStore;
    private String isAppointDeliveryExpiryDate;
    private String deliveryExpiryDate;
    private CustomerExtend customerExtend;
    private CusCustomerOrderConfigurationVO orderConfigurationVO;

    @Data
    public static class CustomerExtend {
        private JSONObject cusCustomerExtendValue;
    }
}
