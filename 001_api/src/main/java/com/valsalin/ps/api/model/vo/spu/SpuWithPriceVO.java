/*
 * Carries one product's display data: its price range, brand, main and brand image paths, SKU
 * list, shelf status and favourite flags. Every price is held as a String, so whatever fills this
 * object decides the formatting.
 */
package com.valsalin.ps.api.model.vo.spu;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * Lombok generates the getters, setters, toString, and an equals/hashCode that compares every
 * field, including skuList. With no final fields, the generated constructor takes no arguments.
 */
@Data
public class SpuWithPriceVO implements Serializable {


    /**
     * A fixed value keeps the serialized form compatible across recompiles. Changing it makes
     * earlier serialized instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 8289009307271135619L;
    //# 基本  ##
    /**
     * ID
     */
    private Long id;
    /**
     * 商品名称
     */
    private String spuName;
    /**
     * 商品编码
     */
    private String spuCode;
    /**
     * 最高价格
     */
    private String maxPrice;
    /**
     * 最低价格
     */
    private String minPrice;
    /**
     * 主图
     */
    private String mainImageUrl;
    /**
     * 主图全路径
     */
    private String mainImageUrlFull;
    /**
     * 品牌名称
     */
    private String psBrandName;
    /**
     * 品牌Id
     */
    private Long psBrandId;
    /**
     * 品牌Url
     */
    private String psBrandLogoUrl;
    /**
     * 品牌Url全路径
     */
    private String psBrandLogoUrlFull;

    /**
     * skuList
     */
    private List<SkuSubscribeVO> skuList;

    /**
     * 最小专卖价 *
     */
    private String retailPrice;

    /**
     * 是否在架SPU
     */
    private Integer shelfStatus;

    /**
     * sku规格组合
     */
    private String skuNameCom;
    /**
     * 收藏ID
     */
    private Long favId;
    /**
     * 是否收藏
     */
    private Boolean isPc;
    /**
     * 是否定分
     */
    private Boolean isDf;
    /**
     * 最小专卖价格str
     */
    private String retailPriceStr;
}
