/*
 * Holds one SKU's data for display as a plain Lombok bean with no logic of its own: ids and codes,
 * prices, stock, order limits, pictures, weight and size, packing, margin, brand and promotion
 * text.
 */
package com.valsalin.ps.api.model.vo.spu;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class SkuSubscribeVO {
    //自营的sku
    private Long saleCompanyId;

    private String saleCompanyName;

    //供应商的sku
    private Long supplyCompanyId;
    private String supplyCompanyName;

    /**
     * Ids are boxed Longs, so they stay null rather than zero until set.
     */
    private Long skuId;
    private Long psSpuId;
    private String spuCode;
    private String skuName;
    private String skuCode;
    private String barCode;
    private String specValue;
    /**
     * BigDecimal equality counts scale, so under the generated equals a price of 10.0 and one of
     * 10.00 make two unequal objects.
     */
    private BigDecimal retailPrice;//市场售价
    private String retailPriceStr;
    private BigDecimal supplyPrice;//基准供货价
    private BigDecimal unifySupplyPrice;//统一供货价
    private String supplyPriceStr;//统一供货价
    //可售库存
    private BigDecimal qtyStorage;
    /**
     * No String field is derived from its numeric twin here; each is set on its own.
     */
    private String qtyStorageStr;
    //活动标示 打折
    private String activityDesc;
    //专柜价格
    private BigDecimal counterPrice;
    /**
     * 最大购买量
     */
    private Integer maxOrderQty;
    /**
     * 最小购买量
     */
    private Integer minOrderQty;

    //商品主图片地址
    private String pictureUrl;

    //商品主图片地址-完整链接
    private String pictureUrlFull;

    //sku分销商可售库存 展示给终端
    private Integer qty;

    //净重kg
    private BigDecimal netWeight;

    //毛重kg
    private BigDecimal grossWeight;

    //长
    private BigDecimal length;

    //宽
    private BigDecimal wide;

    //高
    private BigDecimal high;

    //合体积（m³）
    private BigDecimal volume;
    //销售包装：季度销售箱规
    private Integer packingQty;

    //商品单位
    private String psUnitName;
    //毛利率
    private String grossMargin;
    //毛利金额
    private String profitAmount;

    private Long transportId;
    //销售包装：季度销售箱规
    private String packingQtyStr;
    //折扣+优惠券
    private String promotionDesc;

    //品牌信息
    private Long psBrandId;
    private String psBrandName;
    /**
     * The logo path and its full form are stored apart, like the two picture fields, and neither
     * is built from the other.
     */
    private String psBrandLogoUrlFull;
    private String psBrandLogoUrl;
    //赠品标记
    private String groupGoodsMark;
    //爆款标记
    private String hotCommodityFlag;
    //新品活动
    private String newPromotionDesc;

}
