/*
 * Holds one alias entry; validation rejects it only when psSpuId is null.
 */
package com.valsalin.ps.model.dto.spu;

import jakarta.validation.constraints.NotNull;
import lombok.Data;

@Data
public class SpuAliasBaseDTO {

    private Long id;

    @NotNull(message = "psSpuId不得为空")
    private Long psSpuId;

    private String spuAlias;
}
