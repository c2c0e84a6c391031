/*
 * One component SKU inside a compose SKU: how many units it contributes, its allocation ratio and
 * rule, and its cost price, weights and volume.
 */
package com.valsalin.ps.api.model.vo.spu;

import lombok.Data;

import java.math.BigDecimal;

/**
 * Component SKU of a compose SKU.
 */
@Data
public class InteriorComposeSkuVO {

    /** ps_compose_sku.id */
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
