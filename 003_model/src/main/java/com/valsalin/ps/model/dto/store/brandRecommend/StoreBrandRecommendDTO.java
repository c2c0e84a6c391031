/*
 * Holds one brand ID and its sort number within a store's brand recommendations.
 */
package com.valsalin.ps.model.dto.store.brandRecommend;

import lombok.Data;

@Data
public class StoreBrandRecommendDTO {

    /**
     * 品牌ID
     */
    private Long psBrandId;

    /**
     * 排序号
     */
    private Integer sortNo;

}
