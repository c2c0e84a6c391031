/*
 * Holds one SKU component line as request data; Lombok's @Data generates its accessors, equals,
 * hashCode and toString.
 */
package com.valsalin.ps.model.dto.sku;

import jakarta.validation.constraints.NotNull;
import lombok.Data;

import java.math.BigDecimal;

@Data
public class ComposeSkuDTO {

    private Long id;
    /**
     * 商品SKUId
     */
    @NotNull(message = "skuId不能为空")
    private Long psSkuId;
    /**
     * 组合数量
     */
    private Integer composeNumber;
    /**
     * 分摊比例
     */
    private BigDecimal allocationRatio;

    /**
     * 参考比例规则
     */
    private Integer referenceRatioRule;

}
