/*
 * One supply price entry of a sku: type, price and freight cost as BigDecimal, status, effective
 * and invalid times, remark, submit and audit users and times, the reject reason, plus creating
 * and updating user names.
 */
package com.valsalin.ps.model.dto.sku;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * sku 供货价日志行, copied from SkuSupplyPrice.
 */
@Data
public class PsSkuSupplyPriceDTO implements Serializable {

    private Long id;
    private Long psSkuId;
    private String type;
    private BigDecimal supplyPrice;
    private BigDecimal freightCost;
    private Integer status;
    private Date effectiveTime;
    private Date invalidTime;
    private String remark;
    private String submitUser;
    private Date submitTime;
    private String auditUserName;
    private Date auditTime;
    private String reasonsReject;
    private String createUserName;
    private String updateUserName;
}
