/*
 * Carries a batch shelf-status request for one store, with constraints for Jakarta Bean
 * Validation.
 */
package com.valsalin.ps.model.dto.sku;

import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;
import lombok.Data;

import java.util.List;

@Data
public class SaveSkuShelfDTO {

    /**
     * 具体商品上下架信息
     */
    @NotNull(message = "最大下单量不能为空")
    @Size(min = 1, message = "最大下单量不能为空")
    @Valid
    private List<SkuShelfDTO> skuShelfList;

    /**
     * 店铺id  ps_store表id
     */
    @NotNull(message = "店铺id不能为空")
    private Long psStoreId;

    /**
     * 供货价类型
     */
    private String psSkuSupplyPriceType;

}
