/*
 * Pairs a store ID with brand sort entries, each carrying a brand ID, sort number and first
 * letter.
 */
package com.valsalin.ps.model.dto.store.brandSort;

import java.util.List;

import lombok.Data;

@Data
public class StoreBrandSortSaveDTO {
    /**
     * 店铺ID
     */
    private Long psStoreId;

    /**
     * 品牌排序
     */
    private List<StoreBrandSortDTO> storeBrandSortDTOS;
}
