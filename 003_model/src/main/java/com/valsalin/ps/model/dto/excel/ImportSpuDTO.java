/*
 * Carries one row of a product import as a flat serializable bean, with product-level fields first
 * and per-SKU fields after. Lombok @Data generates its getters, setters, equals, hashCode and
 * toString.
 */
package com.valsalin.ps.model.dto.excel;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

/**
 * Lombok's generated equals and hashCode compare only the fields declared here, not those
 * inherited from ImportExtendDTO.
 */
@Data
public class ImportSpuDTO extends ImportExtendDTO implements Serializable {

    /**
     * A fixed value keeps serialized instances readable after fields are added, as long as this
     * number is left unchanged.
     */
    private static final long serialVersionUID = 6153945328929359734L;

    /**
     * 商品主数据--商品表
     */
    private String name;
    private String firstPsCategoryName;
    private String secondPsCategoryName;
    private String thirdPsCategoryName;

    private String categoryName;
    private String psCategoryWholeName;
    private String psBrandName;
    /**
     * The Integer code fields are boxed, so each may be null when no value was set.
     */
    private Integer classifyCode;
    private Integer isWholesaleCode;
    private String taxCode;
    private Integer moneyTypeCode;
    private String psUnitName;
    private Integer isSpecialPriceCode;
    private Integer isSpecialPricePlusCode;
    private Integer isSpecialProcurementCode;
    private Integer isTcTjCode;
    private Integer isTcTtjCode;
    private Integer isWmsCode;
    private String invoiceItemName;
    private Integer shelfLife;
    private String productionPlace;

    /**
     * 商品主数据--商品多规格--sku表
     */
    private String skuCode;
    private String skuName;
    private String psSpecName;
    private String psSpecValue1;
    private String psSpecValue2;
    private String psSpecValue3;
    private String barCode;

    /**
     * 多平台SKU编码
     */
    private String kyThirdPlatformCode;
    private String kyThirdPlatformCode1;
    private String kyThirdPlatformCode2;
    private String kyThirdPlatformCode3;

    /**
     * 多平台FNSKU编码（与WMS对接）
     */
    private String wmsThirdPlatformCode;
    private String wmsThirdPlatformCode1;
    private String wmsThirdPlatformCode2;
    private String wmsThirdPlatformCode3;

    /**
     * BigDecimal keeps prices exact, with no binary rounding as double would have.
     */
    private BigDecimal counterPrice;
    private BigDecimal retailPrice;

    /**
     * 核算价
     */
    private BigDecimal costPrice;

    private BigDecimal customerPrice;
    private BigDecimal netWeight;
    private BigDecimal grossWeight;

    private BigDecimal length;
    private BigDecimal wide;
    private BigDecimal high;

    private String psSkuUnitName;
    private Integer packingQty;
    private String sellingPoint;

    /**
     * 多平台SKU编码
     */
    private String kyThirdPlatformCode4;
    private String kyThirdPlatformCode5;

    /**
     * 多平台FNSKU编码（与WMS对接）
     */
    private String wmsThirdPlatformCode4;
    private String wmsThirdPlatformCode5;
}
