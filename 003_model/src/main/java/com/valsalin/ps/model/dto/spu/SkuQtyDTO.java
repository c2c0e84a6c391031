package com.valsalin.ps.model.dto.spu;

import lombok.Data;

/**
 * sku数量
 *
 */
@Data
public class SkuQtyDTO {

    /**
     * skuId
     */
    private Long skuId;

    /**
     * 可用库存数量
     */
    private Integer qty;
}
