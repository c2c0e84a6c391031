/*
 * Holds one SKU row with its brand, category, price, profit and validity fields as a plain Lombok
 * data holder with no logic of its own, so every value is whatever the caller sets.
 */
package com.valsalin.ps.model.dto.supplyprice;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over all fields, so adding a
 * field changes equality and the printed form.
 */
@Data
public class CustomerApprovalSkuDTO {

    /**
     * Every field is a reference type, so any of them may be null.
     */
    private String brandName;
    private String categoryName;

    private Long id;

    private Long psSkuId;

    private Long spuId;

    private String skuCode;

    private String skuName;

    private String spuName;

    private Integer spuStatus;

    private String spuCode;

    private String barCode;

    private Long brandId;

    private String kyThirdPlatformCode;

    private String wmsThirdPlatformCode;

    private Integer classify;

    private BigDecimal counterPrice;

    private BigDecimal supplyPrice;

    private Date effectiveTime;

    /**
     * Nothing here checks that this time falls after effectiveTime.
     */
    private Date invalidTime;

    private String remark;

    private BigDecimal sgCostPrice;

    private String sgCostPriceDesc;

    private String sgCostPriceStr;

    private String clue;

    private String inDate;

    private String unitName;

    /**
     * 毛利计算
     */
    private String grossProfitRate;

    private BigDecimal grossProfit;

    /**
     * Rates are held as strings while amounts are BigDecimal, so no numeric check or format is
     * applied to them here.
     */
    private String brandGrossProfitRate;

    private BigDecimal customerPrice;

    private BigDecimal customerGrossProfit;

    private String customerGrossProfitRate;

    private BigDecimal pcSupplyPrice;

    private BigDecimal dfSupplyPrice;

    private BigDecimal dfPrice;

    private BigDecimal freightCost;

    private BigDecimal customerPriceOrCounterPrice;
}
