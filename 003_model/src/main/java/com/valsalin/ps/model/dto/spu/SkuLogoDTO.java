package com.valsalin.ps.model.dto.spu;

import java.math.BigDecimal;

import lombok.Data;

/**
 * sku基本信息
 */

@Data
public class SkuLogoDTO {
    // skuid
    private Long skuId;

    // 图片
    private String pictureUrl;

    // 零售价
    private BigDecimal retailPrice;

    // 本店价
    private BigDecimal customerPrice;

    // 成本价
    private BigDecimal costPrice;

}
