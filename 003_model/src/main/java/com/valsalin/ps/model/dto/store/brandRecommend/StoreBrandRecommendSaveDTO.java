/*
 * Pairs a store ID with its brand recommendations, each holding a brand ID and sort number.
 */
package com.valsalin.ps.model.dto.store.brandRecommend;

import java.util.List;

import lombok.Data;

@Data
public class StoreBrandRecommendSaveDTO {

    /**
     * 店铺ID
     */
    private Long psStoreId;

    /**
     * 品牌推荐
     */
    private List<StoreBrandRecommendDTO> storeBrandRecommendDTOS;

}
