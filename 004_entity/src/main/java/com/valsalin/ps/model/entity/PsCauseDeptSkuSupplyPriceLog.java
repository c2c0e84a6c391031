/*
 * Holds one row of the ps_cause_dept_sku_supply_price_log table. It repeats the price-row fields
 * (organization, approval link, product detail, price, freight cost, times, status, type, remark)
 * and adds a separate failureTime next to invalidTime. Lombok generates the accessors, toString,
 * equals and hashCode.
 */
package com.valsalin.ps.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;
import java.util.Date;

/**
 * <p>
 * 成本价格表日志
 * </p>
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("ps_cause_dept_sku_supply_price_log")
public class PsCauseDeptSkuSupplyPriceLog extends BaseDo {

    /**
     * With callSuper = false, two log rows that differ only in BaseDo fields still compare equal,
     * so a set or map would merge them.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 组织信息表
     */
    private Long mdmCauseDeptId;

    /**
     * 价格类型
     */
    private String type;

    /**
     * 【成本价审批表】主键
     */
    private Long psCauseDeptSupplyPriceApprovalId;

    /**
     * 商品明细表主键id
     */
    private Long psSkuId;

    /**
     * 最终价格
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
     * 审核状态
     */
    private String status;

    /**
     * 备注
     */
    private String remark;
    /**
     * 运费成本
     */
    private BigDecimal freightCost;


}
