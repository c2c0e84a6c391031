package com.valsalin.ps.api.model.vo.spu;

import lombok.Data;

import java.math.BigDecimal;

/**
 * One warehouse figure of a SKU.
 */
@Data
public class GoodsStockVO {

    private String warehouseName;

    private BigDecimal value;
}
