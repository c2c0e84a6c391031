/*
 * A customer's supply price for one sku: customer and mdm departments, approval bill id, sku and
 * spu identity with spu status and classify, brand, barcode and platform codes, type, BigDecimal
 * amounts, effective and invalid times, a String status and the submit, audit, create and update
 * trail.
 */
package com.valsalin.ps.model.dto.supplyprice;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 客户商品供货价
 */
@Data
public class PsCustomerSkuSupplyPriceDTO implements Serializable {

    private Long id;
    private Long cusCustomerId;
    private String customerCode;
    private String customerName;
    private String mdmDepartmentName;
    private String mdmChildDepartmentName;
    private Long psCustomerSupplyPriceApprovalId;
    private Long psSkuId;
    private String skuCode;
    private String skuName;
    private String spuCode;
    private String spuName;
    private Integer spuStatus;
    private Integer classify;
    private String brandName;
    private String barCode;
    private String kyThirdPlatformCode;
    private String wmsThirdPlatformCode;
    private String type;
    private BigDecimal counterPrice;
    private BigDecimal supplyPrice;
    /**
     * supplyPrice and currentSupplyPrice are distinct fields, so one row can hold two prices for
     * the same customer and sku.
     */
    private BigDecimal currentSupplyPrice;
    private BigDecimal sgCostPrice;
    private BigDecimal freightCost;
    private Date effectiveTime;
    private Date invalidTime;
    private String status;
    private String remark;
    private String code;
    private String submitUser;
    private Date submitTime;
    private Date auditTime;
    private String createUserName;
    private String updateUserName;
}
