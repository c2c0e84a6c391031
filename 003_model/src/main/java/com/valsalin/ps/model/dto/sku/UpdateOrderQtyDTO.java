/*
 * Carries per-store minimum and maximum order quantities, Pc and Df, for a SKU; only the store id
 * is required.
 */
package com.valsalin.ps.model.dto.sku;

import jakarta.validation.constraints.NotNull;
import lombok.Data;

@Data
public class UpdateOrderQtyDTO {

    @NotNull(message = "店铺id不能为空")
    private Long psStoreId;

    private Long skuId;

    private Integer maxPcOrderQty;

    private Integer minPcOrderQty;

    private Integer maxDfOrderQty;

    private Integer minDfOrderQty;
}
