/*
 * Adds three String fields to QueryInteriorSkuDTO; Lombok generates their accessors.
 */
package com.valsalin.ps.model.dto.sku;

import lombok.Data;

@Data
public class QueryInteriorSkuExtendDTO extends QueryInteriorSkuDTO {
    private String classifyStr;
    private String moneyTypeStr;
    private String isAviationBanStr;
}
