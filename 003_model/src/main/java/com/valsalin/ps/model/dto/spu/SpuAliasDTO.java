/*
 * Groups alias entries under one required store id.
 */
package com.valsalin.ps.model.dto.spu;

import jakarta.validation.Valid;
import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.NotNull;
import lombok.Data;

import java.util.List;

@Data
public class SpuAliasDTO {

    @NotNull(message = "店铺id不得为空")
    private Long psStoreId;

    @NotEmpty(message = "明细不得为空")
    @Valid
    private List<SpuAliasBaseDTO> spuAliasList;


}
