/*
 * Holds one logged supply price for a SKU in a business unit, linked to a supply-price approval,
 * with its price, freight cost, effective and expiry times, status, remark and the users and times
 * of creation, submission and audit. Lombok's @Data generates the getters, setters, equals,
 * hashCode and toString.
 */
package com.valsalin.ps.model.dto.dept;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 供货价商品日志 dto
 */

@Data
public class PsCauseDeptSkuSupplyPriceLogDTO {

    /**
     * Record identifier; the generated equals and hashCode compare it together with every other
     * field, so two logs with the same id still differ if any field differs.
     */
    private Long id;
    /**
     * 事业部id
     */
    private Long mdmCauseDeptId;
    /**
     * 供货价审批id
     */
    private Long psCauseDeptSupplyPriceApprovalId;
    /**
     * 商品skuId
     */
    private Long psSkuId;
    /**
     * 供货价
     */
    private BigDecimal supplyPrice;
    /**
     * 生效时间
     */
    private Date effectiveTime;
    /**
     * 失效时间
     */
    private Date invalidTime;
    /**
     * 失效时间
     */
    private Date failureTime;
    /**
     * 状态
     */
    private String status;
    /**
     * 备注
     */
    private String remark;

    /**
     * 创建人
     */
    private String createUserName;

    /**
     * 提交人
     */
    private String submitUser;

    /**
     * 提交时间
     */
    private Date submitTime;

    /**
     * 审批时间
     */
    private Date auditTime;


    /**
     * 审批单编码
     */
    private String code;

    /**
     * 邮寄费
     */
    private BigDecimal freightCost;

    /**
     * 更新人
     */
    private String updateUserName;
}
