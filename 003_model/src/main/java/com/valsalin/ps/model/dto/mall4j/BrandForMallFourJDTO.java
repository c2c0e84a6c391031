/*
 * Holds one brand record with its linked category IDs and per-language entries. Lombok's @Data
 * generates getters, setters, equals, hashCode and toString.
 */
package com.valsalin.ps.model.dto.mall4j;

import java.util.List;

import lombok.Data;

/**
 * The timestamp t is a primitive long, so it reads 0, not null, when never set.
 */
@Data
public class BrandForMallFourJDTO {
    //时间戳
    private long t;

    /**
     * 品牌ID
     */
    private Long psBrandId;

    /**
     * 品牌编码
     */
    private String psBrandCode;

    /**
     * 是否启用(0-否 1-是)
     */
    private Integer status;

    /**
     * 首字母
     */
    private String firstLetter;

    /**
     * 图片路径
     */
    private String imgUrl;

    /**
     * 商品分类ID集合
     */
    private List<Long> categoryIds;

    /**
     * 品牌类型(0-销售品牌 1-代工品牌)
     */
    private Integer psBrandCategory;
    
    /**
     * 品牌国际化集合
     */
    private List<LangMallFourJDTO> brandLangList;
}
