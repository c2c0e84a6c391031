/*
 * MyBatis-Plus entity for table ps_cause_dept_approval_sku, holding one SKU's supply price, profit
 * figures, effective and invalid times, freight cost and sort order. It carries the same
 * psCauseDeptSupplyPriceApprovalId field as PsCauseDeptApproval. Lombok equals and hashCode skip
 * BaseDo fields because callSuper is false, so inherited fields play no part in equality.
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
 * 实体类
 * </p>
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("ps_cause_dept_approval_sku")
public class PsCauseDeptApprovalSku extends BaseDo {

    /**
     * Serialization version kept fixed for this entity.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 供货价申请id
     */
    private Long psCauseDeptSupplyPriceApprovalId;

    /**
     * 货品id
     */
    private Long psSkuId;

    /**
     * 供货价
     */
    private BigDecimal supplyPrice;

    /**
     * 毛利润率
     */
    private BigDecimal grossProfitRate;

    /**
     * 毛利
     */
    private BigDecimal grossProfit;

    /**
     * 品牌毛利率
     */
    private BigDecimal brandGrossProfitRate;

    /**
     * 生效时间
     */
    private Date effectiveTime;

    /**
     * 失效时间
     */
    private Date invalidTime;

    /**
     * 备注
     */
    private String remark;

    /**
     * 升级成常规商品是的sg成本价
     */
    private BigDecimal sgCostPrice;
    /**
     * 运费
     */
    private BigDecimal freightCost;
    /**
     * 排序
     */
    private Integer sort;

}
