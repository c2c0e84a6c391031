/*
 * Holds an SPU's identity, picture URLs and brand data together with its list of SKU subscription
 * entries.
 */
package com.valsalin.ps.api.model.vo.spu;

import lombok.Data;

import java.util.List;

@Data
public class SpuSubscribeVO {


    private Long spuId;

    private String spuName;

    private String spuCode;

    private String spuPictureUrl;

    private String spuPictureUrlFull;

    /**
     * 品牌名称
     */
    private String psBrandName;

    /**
     * 品牌id
     */
    private String psBrandId;

    /**
     * 品牌所属国家
     */
    private String psBrandCountryName;

    /**
     *  sku列表
     */
    private List<SkuSubscribeVO> skuList;


}
