/*
 * Groups SKU parameter entries under one product code for a stock update; Lombok generates the
 * accessors.
 */
package com.valsalin.ps.model.dto.mall4j;

import java.util.List;

import lombok.Data;

@Data
public class ProdUpdateStocksDTO {
    /**
     * 货号
     */
    private String psProdCode;

    /**
     * sku属性集合
     */
    private List<SkuParamDTO> skuParamList;
}
