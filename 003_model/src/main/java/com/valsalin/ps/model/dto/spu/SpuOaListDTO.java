/*
 * Holds one flat row that pairs product-level data (name, code, category, brand, status, unit,
 * currency, shelf life) with the data of a single SKU (name, code, spec, barcode, prices, weights,
 * dimensions, packing). Nearly all descriptive and status values are plain strings. Prices and
 * measurements use BigDecimal.
 */
package com.valsalin.ps.model.dto.spu;

import java.math.BigDecimal;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString from every field; since no
 * field is final, the class keeps a no-argument constructor. All fields use reference types, so
 * any unset value stays null.
 */
@Data
public class SpuOaListDTO {
    /**
     * 品名
     */
    private String name;
    /**
     * 品号
     */
    private String code;
    /**
     * 品类
     */
    private String psCategoryName;
    /**
     * 商品分类
     */
    private String classify;
    /**
     * 品牌
     */
    private String psBrandName;
    /**
     * 品牌国家
     */
    private String psBrandCountryName;
    /**
     * 产地
     */
    private String productionPlace;
    /**
     * 状态
     */
    private String status;
    /**
     * 审核状态
     */
    private String checkStatus;
    /**
     * 是否航空禁运
     */
    private String isAviationBan;
    /**
     * 单位
     */
    private String psUnitName;
    /**
     * 币种
     */
    private String moneyType;
    /**
     * 开票项目
     */
    private String invoiceItemName;
    /**
     * 保质期
     */
    private String shelfLifeName;
    /**
     * 商品名称
     */
    private String skuName;
    /**
     * 商品编码
     */
    private String skuCode;
    /**
     * 商品属性
     */
    private String type;
    /**
     * 规格名称
     */
    private String specName;
    /**
     * 规格值
     */
    private String specValue;
    /**
     * 条形码
     */
    private String barCode;

    /**
     * Third platform code of the SKU, kept beside the barcode with no comment of its own.
     */
    private String kyThirdPlatformCode;

    /**
     * A second third platform code, stored separately from kyThirdPlatformCode.
     */
    private String wmsThirdPlatformCode;
    /**
     * 专柜价
     */
    private BigDecimal counterPrice;
    /**
     * 零售价格
     */
    private BigDecimal retailPrice;
    /**
     * 净重
     */
    private BigDecimal netWeight;
    /**
     * 毛重
     */
    private BigDecimal grossWeight;
    /**
     * 长
     */
    private BigDecimal length;
    /**
     * 宽
     */
    private BigDecimal wide;
    /**
     * 高
     */
    private BigDecimal high;
    /**
     * 体积
     */
    private BigDecimal volume;
    /**
     * 规格单位
     */
    private String skuPsUnitName;
    /**
     * 每包装量
     */
    private Integer packingQty;
    /**
     * 客供价
     */
    private BigDecimal customerPrice;
    /**
     * 批发价格
     */
    private String wholesale;
}
