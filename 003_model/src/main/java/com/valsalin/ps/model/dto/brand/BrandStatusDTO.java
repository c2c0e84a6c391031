/*
 * Carries a brand status or gross profit rate update, whose Jakarta Bean Validation constraints
 * apply only once a caller validates it.
 */
package com.valsalin.ps.model.dto.brand;

import jakarta.validation.constraints.Max;
import jakarta.validation.constraints.Min;
import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

@Data
public class BrandStatusDTO {

    /**
     * 品牌id 批量
     */
    private List<Long> ids;

    /**
     * 品牌id
     */
    @NotNull(message = "部门id不能为空！")
    private Long id;

    /**
     * 	品牌状态，取值 1 到 3
     */
    @Max(value = 3,message = "最大值3")
    @Min(value = 1,message = "最小值1")
    private Integer brandStatus;

    /**
     * 款号毛利率
     */
    @Max(value = 100,message = "毛利率最大范围：100")
    @Min(value = 0,message = "毛利率最小范围：0")
    private BigDecimal grossProfitRate;

    /**
     * 一件代发款号毛利率
     */
    @Max(value = 100,message = "毛利率最大范围：100")
    @Min(value = 0,message = "毛利率最小范围：0")
    private BigDecimal grossProfitRateOneShipment;

    /**
     * 毛利率类型
     */
    @NotBlank(message = "请选择毛利率类型！")
    private String grossProfitRateType;
}
