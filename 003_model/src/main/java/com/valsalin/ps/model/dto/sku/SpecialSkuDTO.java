/*
 * Carries one special-spec SKU's data, with Lombok @Data generating accessors, equals, hashCode
 * and toString. The constraints apply only when a caller runs Bean Validation. When they do, the
 * name, counter price, weights, dimensions, third-party code and a type from 1 to 3 are required,
 * and at most three spec entries are allowed.
 */
package com.valsalin.ps.model.dto.sku;

import jakarta.validation.constraints.Max;
import jakarta.validation.constraints.Min;
import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

// 特权规格 -规格对象
@Data
public class SpecialSkuDTO {

    private Long id;

    @NotBlank(message = "sku名称不能为空")
    private String name;

    /**
     * 图片路径
     */
    private String pictureUrl;

    /**
     * 专柜价
     */
    @NotNull(message = "专柜价不能为空")
    private BigDecimal counterPrice;

    /**
     * 标准售价
     */
    private BigDecimal sellingPrice;


    /**
     * 净重
     */
    @NotNull(message = "净重不能为空")
    private BigDecimal netWeight;

    /**
     * 毛重
     */
    @NotNull(message = "毛重不能为空")
    private BigDecimal grossWeight;

    /**
     * 长
     */
    @NotNull(message = "长不能为空")
    private BigDecimal length;

    /**
     * 宽
     */
    @NotNull(message = "宽不能为空")
    private BigDecimal wide;


    /**
     * 高
     */
    @NotNull(message = "高不能为空")
    private BigDecimal high;


    /**
     * 数量单位id
     */
    private Long psUnitId;


    /**
     * 装箱标准
     */
    private Integer packingQty;

    // 商品条形码
    private String barCode;

    /**
     * 快云第三方编码
     */
    @NotNull(message = "第三方编码不能为空")
    private String kyThirdPlatformCode;

    /**
     * wms第三方编码
     */
    private String wmsThirdPlatformCode;

    /**
     * sku类型
     */
    @NotNull(message = "sku类型不能为空")
    @Max(value = 3, message = "sku类型超出最大范围")
    @Min(value = 1, message = "sku类型超出最小范围")
    private Integer type;

    @Size(max = 3, message = "最多3个规格")
    private List<SkuSpecDTO> SkuSpecList;
}
