/*
 * Stock figure for one warehouse, held by name as an exact BigDecimal.
 */
package com.valsalin.ps.model.dto.sku;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 分仓数值
 */
@Data
public class GoodsStockDTO implements Serializable {

    private String warehouseName;
    private BigDecimal value;
}
