/*
 * Holds one brand entry's names, ids, country, logo URLs and text fields, with Lombok @Data
 * generating the accessors.
 */
package com.valsalin.ps.api.model.vo.spu;

import lombok.Data;

@Data
public class BrandSubscribeVO {

    private String brandName;

    private Long qty;

    private Long brandId;

    private String countryName;

    private String code;

    private String brandClassValue;

    private Integer status;

    private String isVirtualBrand;

    /**
     * A single String here, while BrandSubscribeForLiteAppVO keeps its letters as a List<String>.
     */
    private String letters;

    private String logoUrl;

    private String logoUrlFull;

    private String englishName;

    private String brandBriefIntro;

    private String brandIdea;

}
