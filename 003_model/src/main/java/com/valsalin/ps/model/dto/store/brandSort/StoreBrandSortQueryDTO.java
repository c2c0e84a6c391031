package com.valsalin.ps.model.dto.store.brandSort;

import lombok.Data;

/**
 * 店铺品牌排序
 */
@Data
public class StoreBrandSortQueryDTO {
    /**
     * 渠道ID
     */
    private Long psStoreId;

}
