/*
 * Query parameters: a store ID plus the width and height for recommended brand display images.
 */
package com.valsalin.ps.model.dto.store.brandRecommend;

import lombok.Data;

@Data
public class StoreBrandRecommendQueryDTO {
    /**
     * 渠道ID
     */
    private Long psStoreId;
    /**
     * 推荐品牌展示图 宽
     */
    private Integer imageWide;

    /**
     * 推荐品牌展示图 高
     */
    private Integer imageHigh;

}
