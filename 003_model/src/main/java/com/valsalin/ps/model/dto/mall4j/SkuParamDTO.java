/*
 * Pairs a sku code with its price, kept as BigDecimal for exact amounts.
 */
package com.valsalin.ps.model.dto.mall4j;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * MallFourJ sku 价格参数
 */
@Data
public class SkuParamDTO implements Serializable {

    private String psSkuCode;
    private BigDecimal price;
}
