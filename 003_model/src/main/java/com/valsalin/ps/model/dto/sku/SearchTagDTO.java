/*
 * Carries SKU ids, which validation requires to be present and non-empty, plus an optional store
 * id and purchase mode.
 */
package com.valsalin.ps.model.dto.sku;

import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

import java.util.List;

import lombok.Data;

@Data
public class SearchTagDTO {

    @NotNull(message = "sku不能为空")
    @Size(min = 1, message = "sku不能为空")
    private List<Long> psSkuIdList;

    /**
     * 店铺id
     */
    private Long psStoreId;

    /**
     * 供货方式
     */
    private String purchaseMode;
}
