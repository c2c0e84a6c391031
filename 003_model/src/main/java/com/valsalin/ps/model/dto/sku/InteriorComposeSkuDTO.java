/*
 * One component line of a combined item: the sku, how many, its allocation ratio and rule, plus
 * cost, weight and volume as BigDecimal.
 */
package com.valsalin.ps.model.dto.sku;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 组合商品明细
 */
@Data
public class InteriorComposeSkuDTO implements Serializable {

    private Long id;
    private Long skuId;
    private String spuAlias;
    private Integer composeNumber;
    private BigDecimal allocationRatio;
    private String allocationRule;
    private BigDecimal costPrice;
    private BigDecimal netWeight;
    private BigDecimal grossWeight;
    private BigDecimal volume;
}
