/*
 * Sets the allow-background-order flag for several SKU ids at once.
 */
package com.valsalin.ps.model.dto.sku;

import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;
import lombok.Data;

import java.util.List;

@Data
public class UpdateAllowBackgroundOrderDTO {

    @NotNull(message = "规格id不能为空")
    @Size(min = 1,message = "规格id不能为空")
    private List<Long> psSkuIds;

    @NotNull(message = "允许后台下单不能为空")
    private Integer allowBackgroundOrder;
}
