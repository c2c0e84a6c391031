/*
 * Maps one row of table ps_customer_approval_sku through MyBatis-Plus. Lombok generates accessors,
 * toString, and equals/hashCode, and the last two ignore fields inherited from BaseDo. Each row
 * links one SKU to a parent supply-price approval by ID. It holds that SKU's supply price, moving
 * average cost price, gross profit figures, freight cost, validity window and sort order. Rate
 * fields are percentage numbers, so 80 means 80%, while grossProfit is an amount.
 */
package com.valsalin.ps.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.math.BigDecimal;
import java.util.Date;

/**
 * <p>
 * ps_customer_approval_sku
 * </p>
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = false)
@TableName("ps_customer_approval_sku")
public class PsCustomerApprovalSku extends BaseDo {

    /**
     * Pins the Java serialization version so serialized instances stay compatible while this value
     * is unchanged.
     */
    private static final long serialVersionUID = 1L;


    /**
     * ps_customer_supply_price_approval主表ID
     */
    private Long psCustomerSupplyPriceApprovalId;

    /**
     * ps_sku.id SKU货品ID
     */
    private Long psSkuId;

    /**
     * 供货价
     */
    private BigDecimal supplyPrice;

    /**
     * 移动平均成本价（档案中心成本价）
     */
    private BigDecimal sgCostPrice;

    /**
     * 毛利率，例：80代表80%
     */
    private BigDecimal grossProfitRate;

    /**
     * 毛利，例：80代表80元
     */
    private BigDecimal grossProfit;

    /**
     * 品牌方毛利率，例：20代表20%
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
     * 物流费
     */
    private BigDecimal freightCost;

    /**
     * 排序
     */
    private Integer sort;

}
