// Stand-in for the fc service's API (its server can't be had here): a sku whose sale company is asked for.
package com.valsalin.fc.model.dto.basic;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class FcSaleCompanyDto {
    private String skuCode;
    private String spuCode;
    private BigDecimal saleAmount;
    private Long supplyCompanyId;
    private String supplyCompanyName;
}
