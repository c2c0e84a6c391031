/*
 * Carries one SKU's supply prices for several channels and counters, plus a free-text msg field,
 * as a plain data holder whose accessors, equals, hashCode and toString Lombok generates.
 */
package com.valsalin.ps.model.dto.spu;

import lombok.Data;

import java.math.BigDecimal;

/**
 * Every price is a BigDecimal object, so a price that was never set stays null rather than zero.
 */
@Data
public class SupplyPriceMsgDTO {


    /**
     * skuId
     */
    private Long skuId;

    /**
     * skuCode
     */
    private String skuCode;

    /**
     * skuName
     */
    private String skuName;


    /**
     * pc供货价
     */
    private BigDecimal pcSupplyPrice;

    /**
     * 到家供货价
     */
    private BigDecimal dfSupplyPrice;

    /**
     * 是否改变了
     */
    private String msg;

    /**
     * 倉庫供貨價
     */
    private BigDecimal deptSupplyPrice;

    /**
     * 客戶供貨價
     */
    private BigDecimal customerSupplyPrice;

    /**
     * pc 专柜供货价
     */
    private BigDecimal pcCounterSupplyPrice;


    /**
     * 到家 专柜供货价
     */
    private BigDecimal dfCounterSupplyPrice;


}
