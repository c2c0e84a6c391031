/*
 * Supply price lookup result for one sku: code, name, counter price, the supply price and an
 * invalidSupplyPrice, plus the type.
 */
package com.valsalin.ps.model.dto.supplyprice;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 客户商品供货价查询结果
 */
@Data
public class PsCustomerSkuSupplyPriceQueryDTO implements Serializable {

    private Long skuId;
    private String skuCode;
    private String skuName;
    private BigDecimal counterPrice;
    private BigDecimal supplyPrice;
    private BigDecimal invalidSupplyPrice;
    private String type;
}
