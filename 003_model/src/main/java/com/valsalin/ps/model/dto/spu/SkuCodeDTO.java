/*
 * Lombok data holder for a goods code with quantity and two prices.
 */
package com.valsalin.ps.model.dto.spu;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 货品编码列表
 * */

@Data
public class SkuCodeDTO {
    /**
     * 货品编码
     * */
    private String code;

    /**
     * 上下架数量
     * */
    private Integer qty;

    /**
     * Unset boxed prices stay null.
     */
    private BigDecimal unitPrice;

    private BigDecimal secondPrice;

}
