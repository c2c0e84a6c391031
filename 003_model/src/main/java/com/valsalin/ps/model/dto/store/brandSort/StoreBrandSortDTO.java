package com.valsalin.ps.model.dto.store.brandSort;

import lombok.Data;

/**
 * 店铺品牌排序
 */
@Data
public class StoreBrandSortDTO {
    /**
     * 店铺ID
     */
    private Long psStoreId;

    /**
     * 品牌ID
     */
    private Long psBrandId;

    /**
     * 排序号
     */
    private Integer sortNo;

    /**
     * 首字母
     */
    private String firstLetter;
}
