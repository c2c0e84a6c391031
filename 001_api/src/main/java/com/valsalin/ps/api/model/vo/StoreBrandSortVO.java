/*
 * Holds one brand's sort position within a store; Lombok @Data generates all accessors.
 */
package com.valsalin.ps.api.model.vo;

import lombok.Data;

@Data
public class StoreBrandSortVO {

    private Long psStoreId;

    /**
     * 品牌id
     */
    private Long psBrandId;
    /**
     * 品牌名称
     */
    private String psBrandName;

    /**
     * 排序
     */
    private Integer sortNo;
}
