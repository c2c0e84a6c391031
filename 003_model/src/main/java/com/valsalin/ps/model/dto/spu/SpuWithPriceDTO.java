/*
 * Holds one product's listing data: its name, price range as text, image, code, brand details, SKU
 * entries, channel retail price, shelf status and flags. Lombok @Data generates the accessors,
 * equals, hashCode and toString.
 */
package com.valsalin.ps.model.dto.spu;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class SpuWithPriceDTO implements Serializable {

    /**
     * A fixed version id keeps Java from computing one from the class shape, which would change
     * whenever a field is added.
     */
    private static final long serialVersionUID = -1243260961400447708L;

    private Long id;

    /**
     * 商品名称
     */
    private String spuName;

    /**
     * 最高吊牌价
     */
    private String maxPrice;

    /**
     * 最高核价
     */
    private String maxAmount;


    /**
     * 最低吊牌价
     */
    private String minPrice;

    /**
     * 商品主图
     */
    private String mainImageUrl;
    /**
     * 商品主图全信息
     */
    private String mainImageUrlFull;

    /**
     * 商品货号
     */
    private String spuCode;

    /**
     * 商品所属品牌
     */
    private String psBrandName;

    /**
     * 商品所属品牌id
     */
    private Long psBrandId;

    /**
     * 商品品牌logo
     */
    private String psBrandLogoUrl;
    /**
     * 商品品牌logo全路径
     */
    private String psBrandLogoUrlFull;

    /**
     * 总渠道定价sku级信息
     */
    private List<SkuSubscribeDTO> skuList;

    /**
     * 渠道零售价设置
     */
    private String retailPrice;

    /**
     * 渠道商品上下架状态
     */
    private Integer shelfStatus;
    /**
     * 商品成分
     */
    private String skuNameCom;

    /**
     * Starts null like the other fields, while isPc and isDf below start false, so their getters
     * return false until set.
     */
    private Long favId;
    /**
     * 是否是组合装
     */
    private Boolean isPc = false;
    /**
     * 是否是定返
     */
    private Boolean isDf = false;

    /**
     * 零售价区间
     */
    private String retailPriceStr;
    /**
     * 商品类型
     */
    private String type;
}
