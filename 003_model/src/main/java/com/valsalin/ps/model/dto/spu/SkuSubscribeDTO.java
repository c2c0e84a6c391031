/*
 * Carries one SKU's identity, supplier and seller, pricing, stock, packaging, brand, category,
 * promotion and audit data as a plain mutable bean. Lombok @Data generates getters, setters,
 * equals, hashCode and toString from every field. It holds no logic, so whoever builds the object
 * fills paired fields such as a number and its text form on their own. Per-batch stock rows hang
 * off it as a list of the nested batch type.
 */
package com.valsalin.ps.model.dto.spu;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 商品SKU条件查询
 *
 */
@Data
public class SkuSubscribeDTO {

    /**
     * 销售公司id
     */
    private Long saleCompanyId;

    /**
     * Stored beside saleCompanyId with no link between the two, so changing the id leaves this
     * name as it was.
     */
    private String saleCompanyName;

    private Long supplyCompanyId;
    private String supplyCompanyName;


    //skuid
    private Long skuId;
    /**
     * SPU ID
     */
    private Long psSpuId;

    /**
     * skuName
     */
    private String skuName;

    /**
     * spu编码
     */
    private String spuCode;
    /**
     * 商品名称
     */
    private String spuName;
    /**
     * sku自编码
     */
    private String skuCode;
    /**
     * 条形码(公司内)
     */
    private String barCode;

    /**
     * 规格值
     */
    private String specValue;
    /**
     * 零售单价(RB)
     */
    private BigDecimal retailPrice;
    /**
     * 零售单价
     */
    private String retailPriceStr;
    /**
     * 商品零售价涨幅
     */
    private String retailPriceRise;

    /**
     * 单价
     */
    private BigDecimal supplyPrice;

    /**
     * Separate from supplyPrice; no value is derived between the two here, so callers decide which
     * one to fill.
     */
    private BigDecimal unifySupplyPrice;
    /**
     * 单价
     */
    private String supplyPriceStr;

    /**
     * wms可用量(含理货)
     */
    private BigDecimal qtyStorage;

    /**
     * wms可用量(含理货)
     */
    private String qtyStorageStr;

    /**
     * 是否无货
     */
    private Boolean skuOutOfStock;
    /**
     * 柜台价
     */
    private BigDecimal counterPrice;

    /**
     * 最大订购量
     */
    private Integer maxOrderQty;

    /**
     * 是否有效货品：1有效货品 0 无效
     */
    private Integer classify;

    /**
     * wms匹配到后的sku编码
     */
    private String wmsThirdPlatformCode;

    /**
     * 销售单位
     */
    private String spuUnitName;

    /**
     * 品牌国家
     */
    private String psBrandCountryName;

    /**
     * 最小订购量
     */
    private Integer minOrderQty;

    /**
     * 图片地址
     */
    private String pictureUrl;

    /**
     * 图片地址
     */
    private String pictureUrlFull;

    /**
     * 数量
     */
    private Integer qty;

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
     * 装箱量
     */
    private Integer packingQty;
    /**
     * The text and number forms of margin and profit are independent fields, so setting
     * grossMarginNumber leaves grossMargin unchanged and both must be set to keep them in step.
     */
    private String grossMargin;
    private BigDecimal grossMarginNumber;
    private String profitAmount;
    private BigDecimal profitAmountNumber;
    private Long transportId;
    /**
     * 销售单位
     */
    private String psUnitName;

    /**
     * Text counterpart of packingQty; it is not computed from the integer here.
     */
    private String packingQtyStr;

    /**
     * sku促销活动描述
     */
    private String promotionDesc;

    /**
     * sku活动描述
     */
    private String activityDesc;

    /**
     * 品牌id
     */
    private Long psBrandId;

    /**
     * 品牌名称
     */
    private String psBrandName;

    /**
     * 品牌logo图片路径全路径
     */
    private String psBrandLogoUrlFull;
    /**
     * 品牌logo图片路径
     */
    private String psBrandLogoUrl;

    /**
     * 普通商品标,platform：平台推荐 sales:销量最佳 comb:优惠组合 real:限时抢购
     */
    private String skuType;

    private Long psCategoryId;

    private String psCategoryName;

    private Long countryId;
    private String countryName;
    private String firstLetter;

    private Integer level;
    private Long pid;

    /**
     * 拼团商品标识 true
     */
    private String groupGoodsMark;

    /**
     * 商品爆品标识 true
     */
    private String hotCommodityFlag;

    /**
     * 促销 sku 活动描述
     */
    private String newPromotionDesc;
    /**
     * 创建人id
     */
    private Long createUserId;
    /**
     * 创建时间
     */
    private Date createTime;
    /**
     * 创建人
     */
    private String createUserName;
    /**
     * 修改人id
     */
    private Long updateUserId;
    /**
     * 修改时间
     */
    private Date updateTime;
    /**
     * 修改人
     */
    private String updateUserName;

    /**
     * A boxed Integer, so null means unset rather than zero.
     */
    private Integer serialNo;

    @Data
    public static class SkuBatchItem{

        private String batchNo;

        /**
         * Held apart from the outer qtyStorage; nothing here sums batch quantities into that
         * total.
         */
        private BigDecimal qtyStorage;

    }

    private List<SkuBatchItem> skuBatchItemList;

}
