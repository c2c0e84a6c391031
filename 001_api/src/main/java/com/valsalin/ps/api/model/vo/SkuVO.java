package com.valsalin.ps.api.model.vo;

import lombok.Data;

/**
 * Filter entry (category, brand or country) with its item count.
 */
@Data
public class SkuVO {

    private Long id;

    private String name;

    /** number of items */
    private Integer qty;
}
