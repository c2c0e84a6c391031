package com.valsalin.ps.api.model.vo.spu;

import lombok.Data;

/**
 * Tag shown on a SKU.
 */
@Data
public class SkuTagVO {

    private Long id;

    private String name;

    private String color;
}
