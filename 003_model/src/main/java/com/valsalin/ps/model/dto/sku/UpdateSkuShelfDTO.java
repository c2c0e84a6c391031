/*
 * Request body for updating one SKU in a store; Bean Validation rejects it when the store id or
 * the SKU id is null.
 */
package com.valsalin.ps.model.dto.sku;

import jakarta.validation.constraints.NotNull;
import lombok.Data;

@Data
public class UpdateSkuShelfDTO {

    @NotNull(message = "店铺id不能为空")
    private Long psStoreId;

    @NotNull(message = "id不能为空")
    private Long id;

    private String psSkuSupplyPriceType;

    private String pcHotCommodityFlag;

    private String dfHotCommodityFlag;
}
