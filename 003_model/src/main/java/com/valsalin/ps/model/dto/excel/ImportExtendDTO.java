/*
 * Carries category, brand, unit, brand-country, product-type and three numbered specification
 * slots as one serializable value; Lombok @Data generates accessors, equals, hashCode and toString
 * from these fields.
 */
package com.valsalin.ps.model.dto.excel;

import java.io.Serializable;

import lombok.Data;

@Data
public class ImportExtendDTO implements Serializable {

    /**
     * A fixed id lets serialized copies still deserialize after compatible field changes.
     */
    private static final long serialVersionUID = -1480051686922577699L;

    /**
     * 分类Id
     */
    private Long psCategoryId;

    private String psCategoryName;

    /**
     * 品牌Id
     */
    private Long psBrandId;
    /**
     * 品牌编码
     */
    private String psBrandCode;

    /**
     * 单位Id
     */
    private Long psUnitId;

    /**
     * 独立包装单位
     */
    private Long psSkuUnitId;

    /**
     * 品牌国别
     */
    private String psBrandCountryName;

    /**
     * 商品类型
     */
    private Integer skuType;
    /**
     * 规格
     */
    private Long psSpecId1;

    /**
     * Each numbered slot groups a spec id, its name and a value id.
     */
    private String psSpecName1;

    private Long psSpecValueId1;

    private Long psSpecId2;

    private String psSpecName2;

    private Long psSpecValueId2;

    private Long psSpecId3;

    private String psSpecName3;

    private Long psSpecValueId3;
}
