/*
 * Lombok data holder linking a store id to one brand, with its logos, sort number and focus flag.
 */
package com.valsalin.ps.api.model.vo;

import lombok.Data;

@Data
public class StoreBrandRecommendVO {
    private Long psStoreId;
    private Long psBrandId;//品牌Id
    private String psBrandName;//品牌名称
    private String brandIdea;//品牌理念
    private String logoUrl;
    private String logoUrlFull;
    private Integer sortNo;
    /**
     * Boxed Boolean, so callers must handle null as well as true and false.
     */
    private Boolean isFocus;
    private String firstLetter;
    private String englishName;
}
