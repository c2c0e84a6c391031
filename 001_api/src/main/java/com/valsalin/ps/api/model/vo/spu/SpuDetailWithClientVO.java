/*
 * Carries one SPU's detail view with its brand data, price range and nested SKU, attribute and
 * picture lists, all as plain fields. Lombok @Data generates the accessors, equals, hashCode and
 * toString. Prices are held as strings, so any arithmetic on them needs parsing first.
 */
package com.valsalin.ps.api.model.vo.spu;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述：
 * SPU商品详情
 */
@Data
public class SpuDetailWithClientVO implements Serializable {


    /**
     * Fixed serial version so serialized instances stay readable across builds; changing it makes
     * older serialized forms fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 7616297241977540523L;
    /**
     * spu主键
     */
    private Long id;
    /**
     * SPU名称
     */
    private String spuName;
    /**
     * SKU最大单价
     */
    private String maxPrice;
    /**
     * SKU最小单价
     */
    private String minPrice;
    /**
     * 商品主图
     */
    private String mainImageUrl;
    /**
     * 商品详情
     */
    private String details;

    /**
     * 品牌名称
     */
    private String psBrandName;

    /**
     * 品牌id
     */
    private Long psBrandId;


    /**
     * 品牌所属国家
     */
    private String psBrandCountryName;


    /**
     *  Sku列表
     */
    private List<SkuWithClientVO> skuList;

    /**
     * SPU属性列表
     */
    private List<SpuAttributeVO> spuAttributeList;

    /**
     * SPU图片列表
     */
    private List<SpuPictureVO> spuPictureList;


}
