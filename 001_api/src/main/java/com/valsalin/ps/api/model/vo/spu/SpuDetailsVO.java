/*
 * Carries the details of one SPU as a plain data holder: name and code, pictures, rich-text
 * details, stock with a display string, retail and supply price ranges with formatted range
 * strings, related SKUs, brand and country, SPU-level attributes, and display and marketing flags.
 * Lombok's @Data generates the getters, setters, equals, hashCode and toString, so callers fill it
 * field by field and nothing checks that the fields agree, for example that a min price is not
 * above its max. Most flags default to false, but isPc, isDf and isFavourite are boxed Booleans
 * with no default, so they stay null until set.
 */
package com.valsalin.ps.api.model.vo.spu;

import com.valsalin.ps.model.dto.spu.SpuPictureDTO;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 * SPU详情
 *
 **/
@Data
public class SpuDetailsVO {
    /**
     * 前台是否展示库存
     */
    private String isDisplayInventory;
    /**
     * 前台是否展示代发货库存
     */
    private String isDfDisplayInventory;
    /**
     * Boxed Long, so it reads as null until a caller sets it rather than defaulting to zero.
     */
    private Long id;
    /**
     * 商品名称
     */
    private String spuName;
    /**
     * SPU编码
     */
    private String spuCode;
    /**
     * 图片列表
     */
    private List<SpuPictureDTO> pictureUrlList;
    /**
     * 商品详情
     */
    private String details;
    /**
     * 商品库存
     */
    private BigDecimal totalQtyStorage;
    /**
     * 库存文案
     */
    private String totalQtyStorageStr;

    /**
     * 最大零售价
     */
    private BigDecimal maxRetailPrice;

    /**
     * 最小零售
     */
    private BigDecimal minRetailPrice;
    /**
     * 零售价
     */
    private String retailPriceStr;

    /**
     * 最大采购价格
     */
    private BigDecimal maxSupplyPrice;

    /**
     * 最小采购价格
     */
    private BigDecimal minSupplyPrice;

    /**
     * 自营最大供货价
     */
    private BigDecimal maxUnifySupplyPrice;
    /**
     * 自营最小供货价
     */
    private BigDecimal minUnifySupplyPrice;

    /**
     * 采购价区间
     */
    private String supplyPriceStr;


    /**
     * 关联的sku商品
     */
    private List<SkuSubscribeVO> skuList;
    /**
     * 品牌id
     */
    private Long psBrandId;
    /**
     * 品牌名称
     */
    private String psBrandName;
    /**
     * 国家名称
     */
    private String countryName;
    /**
     * 品牌logo图链接
     */
    private String psBrandLogoUrl;
    /**
     * 品牌logo图
     */
    private String psBrandLogoUrlFull;
    /**
     * 是否精品
     */
    private Boolean isPc;
    /**
     * 是否来自代发货
     */
    private Boolean isDf;
    /**
     * spu是否售空
     */
    private Boolean spuOutOfStock = false;

    /**
     * 标记spu是否都是热销商品
     */
    private Boolean isAllHotCommodityFlag = false;
    /**
     * spu层的属性
     */
    private List<SpuAttributeMiniVO> spuAttributeList;

    /**
     * 上下架状态
     */
    private String status;

    /**
     * Kept as a BigDecimal amount, while the nearby gross margin and profit values are held as
     * preformatted strings; it has no default and stays null unless set.
     */
    private BigDecimal discountAmount;

    /**
     * 毛利率
     */
    private String grossMargin;

    /**
     * 盈利金额
     */
    private String profitAmount;

    /**
     * 是否收藏
     */
    private Boolean isFavourite;


    /**
     * 是否拼团
     */
    private Boolean isHaveGroupActivity = false;

    /**
     * 是否参与营销活动
     */
    private Boolean isHaveActivity = false;


}
