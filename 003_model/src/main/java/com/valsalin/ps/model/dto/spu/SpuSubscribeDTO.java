/*
 * Holds one product's subscription data: its id, name, code, main picture in stored and full form,
 * source classification, brand details and the SKU entries under it.
 */
package com.valsalin.ps.model.dto.spu;

import java.util.List;

import lombok.Data;

@Data
public class SpuSubscribeDTO {
    private Long spuId;
    /**
     * 名称
     */
    private String spuName;
    /**
     * 编码
     */
    private String spuCode;
    /**
     * 商品主图
     */
    private String spuPictureUrl;
    /**
     * 商品主图全路径
     */
    private String spuPictureUrlFull;
    /**
     * 商品来源分类
     */
    private Integer classify;
    /**
     * 所属品牌
     */
    private String psBrandName;
    /**
     * 所属品牌Id
     */
    private String psBrandId;

    private String psBrandCountryName;

    /**
     * SKU entries of this product, the same SkuSubscribeDTO type that SpuWithPriceDTO carries.
     */
    private List<SkuSubscribeDTO> skuList;
}
