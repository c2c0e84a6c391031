/*
 * Holds one country's sort position within a store; Lombok @Data generates all accessors.
 */
package com.valsalin.ps.api.model.vo;

import lombok.Data;

@Data
public class StoreCountrySortVO {

    private Long psStoreId;

    /**
     * 国家id
     */
    private Long countryId;
    /**
     * 国家名称
     */
    private String countryName;

    /**
     * 排序
     */
    private Integer sortNo;
}
