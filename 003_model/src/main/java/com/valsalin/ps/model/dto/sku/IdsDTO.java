/*
 * Request body pairing a non-empty id list with a required type code; the store, flag and
 * price-type fields are optional and not validated.
 */
package com.valsalin.ps.model.dto.sku;

import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;
import lombok.Data;

import java.util.List;

@Data
public class IdsDTO {

    @NotNull(message = "id不能为空")
    @Size(min = 1, message = "id不能为空")
    private List<Long> idList;

    @NotNull(message = "id类型不能为空")
    private Integer type;

    private Long psStoreId;

    private String yesOrNo;

    private String  psSkuSupplyPriceType;

}
