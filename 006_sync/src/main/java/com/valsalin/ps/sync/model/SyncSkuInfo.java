/*
 * Holds one SKU's sync data as a flat record, repeating the owning SPU's attributes (code, name,
 * category, brand, tax code, unit) on every SKU. Several switches appear twice: as a display text
 * (是/否) and as a separate Integer code, and the two are set independently. Prices and dimensions
 * use BigDecimal to avoid binary rounding. The numbered third-party code fields hold separate SKU
 * codes for each inventory channel, warehouse or vendor order path. Lombok generates all
 * accessors, so the class has no logic of its own.
 */
package com.valsalin.ps.sync.model;

import java.math.BigDecimal;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Lombok generates a getter and setter for every field, plus equals, hashCode and toString
 * covering every field. Two instances with identical values are therefore equal, and the hash
 * changes whenever a field is set. Do not mutate an instance while it sits in a HashSet or is a
 * HashMap key, or lookups will miss it. autoShelf and batchManage are primitive boolean, so they
 * read false when never set and get isAutoShelf/isBatchManage getters. The wrapper-typed fields
 * stay null when unset.
 */
@Data
@EqualsAndHashCode
@ToString
public class SyncSkuInfo {

    /**
     * SPU编号
     */
    private String spuCode;

    /**
     * SPU名称
     */
    private String name;

    /**
     * SPU所属分类名称
     */
    private String categoryFullName;

    /**
     * 品牌名称
     */
    private String psBrandName;

    /**
     * 品牌code
     */
    private String psBrandCode;

    /**
     * 商品分类名称
     */
    private String classifyName;

    /**
     * 商品分类名称code
     */
    private Integer classifyCode;

    /**
     * 是否仅限大客户
     */
    private String isWholesale;

    /**
     * 税率分类编码
     */
    private String taxCode;

    /**
     * 有结余、预收、固定
     */
    private String moneyType;

    /**
     * 单位名称
     */
    private String psUnitName;

    /**
     * 是否启用特殊价格;启用/不启用
     */
    private String isSpecialPrice;


    /**
     * 是否启用组合咨询服务费（是/否）
     */
    private String isSpecialPricePlus;

    /**
     * 是否启用组合咨询服务费code
     */
    private Integer isSpecialPricePlusCode;

    /**
     * 是否启用专项采购资金;是/否
     */
    private String isSpecialProcurement;

    /**
     * 是否启用专项采购资金code
     */
    private Integer isSpecialProcurementCode;

    /**
     * 是否启用会员通知价;是/否
     */
    private String isTcTj;

    /**
     * 是否启用会员通知价code
     */
    private Integer isTcTjCode;

    /**
     * 是否启用会员提成价;是/否
     */
    private String isTcTtj;

    /**
     * 是否启用会员提成价code
     */
    private Integer isTcTtjCode;

    /**
     * 是否发货到WMS;是/否
     */
    private String isWms;

    /**
     * 是否发货到WMScode
     */
    private Integer isWmsCode;

    /**
     * 名称（不用传）
     */
    private String invoiceItemName;

    /**
     * 保质期(月)
     */
    private Integer shelfLife;

    /**
     * 生产地
     */
    private String productionPlace;

    /**
     * SKU编号
     */
    private String skuCode;

    /**
     * SKU名称
     */
    private String skuName;

    /**
     * 颜色/规格1名称
     */
    private String psSpecName;

    /**
     * 颜色/规格1值
     */
    private String psSpecValue1;

    /**
     * 颜色/规格值2
     */
    private String psSpecValue2;

    /**
     * 颜色/规格值3
     */
    private String psSpecValue3;

    /**
     * SKU条形码
     */
    private String barCode;

    /**
     * 快源生成的SKU编码(库存渠道对接)
     */
    private String kyThirdPlatformCode;

    /**
     * 快源的sku编码(库存渠道对接)
     */
    private String kyThirdPlatformCode1;

    /**
     * 快源的sku编码(库存渠道对接)
     */
    private String kyThirdPlatformCode2;

    /**
     * 快源的sku编码(库存渠道对接)
     */
    private String kyThirdPlatformCode3;

    /**
     * 快源的sku编码(仓库WMS,快仓对接)
     */
    private String kyThirdPlatformCode4;

    /**
     * 快源的sku编码(其他第三方同步库存)
     */
    private String kyThirdPlatformCode5;

    /**
     * 厂商的sku编码(向库存渠道下达订单时使用)
     */
    private String wmsThirdPlatformCode;

    /**
     * 厂商的sku编码(向库存渠道下达订单时使用)
     */
    private String wmsThirdPlatformCode1;

    /**
     * 厂商的sku编码(向库存渠道下达订单时使用)
     */
    private String wmsThirdPlatformCode2;

    /**
     * 厂商的sku编码(向库存渠道下达订单时使用)
     */
    private String wmsThirdPlatformCode3;

    /**
     * 厂商的sku编码(仓库WMS,快仓对接,向他们下达订单时使用)
     */
    private String wmsThirdPlatformCode4;

    /**
     * 暂时预留
     */
    private String wmsThirdPlatformCode5;

    /**
     * 吊牌价
     */
    private BigDecimal counterPrice;

    /**
     * 供应价\结算价
     */
    private BigDecimal psSkuSupplyPrice;

    /**
     * 零售价
     */
    private BigDecimal retailPrice;

    /**
     * 终端价
     */
    private BigDecimal customerPrice;

    /**
     * 成本价
     */
    private BigDecimal costPrice;

    /**
     * 净重（不用传）
     */
    private BigDecimal netWeight;

    /**
     * 毛重（不用传）
     */
    private BigDecimal grossWeight;

    /**
     * 长（不用传）
     */
    private BigDecimal length;

    /**
     * 宽（不用传）
     */
    private BigDecimal wide;

    /**
     * 高（不用传）
     */
    private BigDecimal high;

    /**
     * 单位
     */
    private String psSkuUnitName;

    /**
     * 件装数量
     */
    private Integer packingQty;

    /**
     * 销售主张
     */
    private String sellingPoint;

    /**
     * 是否自动上架
     */
    private boolean autoShelf;

    /**
     * 是否批次管理
     */
    private boolean batchManage;

    /**
     * 当前销售单位
     */
    private String currentSalesUnit;
}
