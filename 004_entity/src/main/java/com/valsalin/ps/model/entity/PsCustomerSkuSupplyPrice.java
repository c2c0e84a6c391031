/*
 * Maps one row of ps_customer_sku_supply_price through MyBatis-Plus, holding the supply price and
 * freight cost of one SKU for one customer between effectiveTime and invalidTime.
 * psCustomerSupplyPriceApprovalId points back to the adjustment approval, matching the field of
 * the same name in PsCustomerApprovalSku. Lombok's equals/hashCode skip BaseDo fields.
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
 * ps_customer_sku_supply_price
 * </p>
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = false)
@TableName("ps_customer_sku_supply_price")
public class PsCustomerSkuSupplyPrice extends BaseDo {

    /**
     * Serialization version, kept fixed so stored or transmitted instances remain readable.
     */
    private static final long serialVersionUID = 1L;


    /**
     * 客户ID
     */
    private Long cusCustomerId;

    /**
     * 供货价调整单ID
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
     * 生效时间
     */
    private Date effectiveTime;

    /**
     * 失效时间
     */
    private Date invalidTime;

    /**
     * 是否作废
     */
    private String status;

    /**
     * 备注
     */
    private String remark;

    /**
     * 类型(价格类型:System-系统计算价格;Manual-人为调整；SkuRate-SKU类别的服务费比例)
     */
    private String type;

    /**
     * 物流费
     */
    private BigDecimal freightCost;
}
