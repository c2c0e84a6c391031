/*
 * Carries one SKU's row in a customer supply-price query result, pairing its id, code and name
 * with its counter, expired and current supply prices.
 */
package com.valsalin.ps.api.model.vo.supplyprice;

import lombok.Data;

import java.math.BigDecimal;

/**
 * Lombok generates the getters, setters, equals, hashCode and toString from these fields.
 */
@Data
public class PsCustomerSkuSupplyPriceQueryVO {

    private Long skuId;
    private String skuCode;
    private String skuName;

    // 专柜价
    private BigDecimal counterPrice;
    // 失效供货价
    private BigDecimal invalidSupplyPrice;
    // 供货价
    private BigDecimal supplyPrice;
    private String type;

}
