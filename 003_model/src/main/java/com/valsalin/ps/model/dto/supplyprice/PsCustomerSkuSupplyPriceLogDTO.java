/*
 * Holds every column declared on PsCustomerSkuSupplyPriceLog with matching names and types, plus
 * id, the bill code, submitUser, submit and audit times, and creator and updater names.
 */
package com.valsalin.ps.model.dto.supplyprice;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 客户商品供货价日志
 */
@Data
public class PsCustomerSkuSupplyPriceLogDTO implements Serializable {

    private Long id;
    private Long cusCustomerId;
    private Long psCustomerSupplyPriceApprovalId;
    private Long psSkuId;
    private String type;
    private BigDecimal supplyPrice;
    private Date effectiveTime;
    private Date invalidTime;
    private Date failureTime;
    private String status;
    private String remark;
    private String createUserName;
    private String submitUser;
    private Date submitTime;
    private Date auditTime;
    private String code;
    private BigDecimal freightCost;
    private String updateUserName;
}
