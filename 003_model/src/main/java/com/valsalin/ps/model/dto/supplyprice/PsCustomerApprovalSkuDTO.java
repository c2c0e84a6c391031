/*
 * One sku line of a customer approval bill: the customer and sku ids, supply price as BigDecimal,
 * effective and invalid times and remark.
 */
package com.valsalin.ps.model.dto.supplyprice;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 客户审批单商品
 */
@Data
public class PsCustomerApprovalSkuDTO implements Serializable {

    private Long id;
    private Long cusCustomerId;
    private Long psSkuId;
    private BigDecimal supplyPrice;
    private Date effectiveTime;
    private Date invalidTime;
    private String remark;
}
