/*
 * Carries the same filter fields as StoreBrandFocusPageQueryDTO but without paging; Lombok's @Data
 * generates the accessors, equals and hashCode over these fields alone.
 */
package com.valsalin.ps.model.dto.store.brandFocus;

import lombok.Data;

import java.util.List;

@Data
public class StoreBrandFocusQueryDTO {

    private Long psBrandId;
    private Long psStoreId;
    private Integer sortType;
    private Integer imageWide;
    private Integer imageHigh;
    private String brandName;
    private List<String> firstLetters;
    private Long userId;
    //--------------------------------查询
    private Long storeId;
    private List<Long> brandIds;
    private List<Long> excludeBrandIds;
}
