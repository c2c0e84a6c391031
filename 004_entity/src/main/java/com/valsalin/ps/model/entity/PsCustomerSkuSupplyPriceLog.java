/*
 * Maps ps_customer_sku_supply_price_log through MyBatis-Plus, one row per recorded customer sku
 * supply price, linked to its approval bill. Amounts are BigDecimal and status is a String; equals
 * and hashCode use only the fields declared here, not those of BaseDo, because callSuper is false.
 */
package com.valsalin.ps.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Customer supply price history (ps_customer_sku_supply_price_log).
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("ps_customer_sku_supply_price_log")
public class PsCustomerSkuSupplyPriceLog extends BaseDo {

    private static final long serialVersionUID = 1L;

    private Long cusCustomerId;

    /** supply price type */
    private String type;

    private Long psCustomerSupplyPriceApprovalId;

    private Long psSkuId;

    private BigDecimal supplyPrice;

    private Date effectiveTime;

    private Date invalidTime;

    private Date failureTime;

    private String status;

    private String remark;

    private BigDecimal freightCost;
}
