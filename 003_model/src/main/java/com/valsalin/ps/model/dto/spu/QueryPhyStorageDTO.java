/*
 * Query input for stock rows, filtered by sku codes and optional warehouse ids.
 */
package com.valsalin.ps.model.dto.spu;

import jakarta.validation.constraints.NotNull;
import lombok.Data;

import java.util.List;

@Data
public class QueryPhyStorageDTO {

    /**
     * Checked only when bean validation runs; an empty list still passes.
     */
    @NotNull(message = "规格编码不能为空")
    private List<String> skuCode;

    private List<Long> phyWarehouseIds;

    /**
     * Paging defaults to page 1 with 15 rows.
     */
    private int pageSize = 15;
    private int pageNum = 1;
}
