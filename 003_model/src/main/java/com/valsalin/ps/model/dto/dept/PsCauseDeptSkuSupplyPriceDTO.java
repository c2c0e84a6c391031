/*
 * One SKU supply price row of a cause dept, flattened for listing: the dept's id, code and name,
 * the approval it belongs to, SKU and SPU codes and names, brand and platform codes, the prices as
 * BigDecimal, and the approval's code, status, submit and audit data.
 */
package com.valsalin.ps.model.dto.dept;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 事业部商品供货价
 */
@Data
public class PsCauseDeptSkuSupplyPriceDTO implements Serializable {

    private Long id;
    private Long mdmCauseDeptId;
    private String causeDeptCode;
    private String causeDeptName;
    private Long psCauseDeptSupplyPriceApprovalId;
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
    private BigDecimal currentSupplyPrice;
    private BigDecimal sgCostPrice;
    private BigDecimal freightCost;
    /**
     * effectiveTime and invalidTime bound the period this price row covers.
     */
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
