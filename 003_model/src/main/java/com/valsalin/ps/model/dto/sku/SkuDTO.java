/*
 * Holds one SKU's codes, name, prices, weights, dimensions, unit, barcodes, third-party codes and
 * spec values, with Bean Validation rules that apply only when a validator checks the object. The
 * name must be non-blank and at most 255 characters. isWmsCode and type must be non-null. type
 * must be between 1 and 10 inclusive, so 0 or 11 is rejected. psSpecValueIdList may hold at most
 * three ids.
 */
package com.valsalin.ps.model.dto.sku;

import jakarta.validation.constraints.Max;
import jakarta.validation.constraints.Min;
import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;
import org.hibernate.validator.constraints.Length;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, so two
 * instances with equal values, id included, compare equal.
 */
@Data
public class SkuDTO {
    private Long id;
    /**
     * 规格编码
     */
    private String code;

    /**
     * 规格名称
     */
    @NotBlank(message = "sku名称不能为空")
    @Length(max = 255,message = "规格名称长度限制255")
    private String name;

    /**
     * 规格组合
     */
    private String specCompose;

    /**
     * 图片路径
     */
    private String pictureUrl;

    /**
     * 专柜价
     */
    private BigDecimal counterPrice;

    /**
     * 客户价
     */
    private BigDecimal customerPrice;

    /**
     * 零售价
     */
    private BigDecimal retailPrice;

    /**
     * 成本价
     */
    private BigDecimal costPrice;

    /**
     * 净重
     */
    private BigDecimal netWeight;

    /**
     * 毛重
     */
    private BigDecimal grossWeight;

    /**
     * 长（CM）
     */
    private BigDecimal length;

    /**
     * 宽（CM）
     */
    private BigDecimal wide;

    /**
     * 高（CM）
     */
    private BigDecimal high;

    /**
     * 销售单位
     */
    private Long psUnitId;


    /**
     * 包装数量
     */
    private Integer packingQty;
    /**
     * 条形码
     */
    private String barCodeList;

    /**
     * 三方平台编码
     */
    private String kyThirdPlatformCode;
    /**
     * 仓储侧编码
     */
    private String wmsThirdPlatformCode;
    /**
     * 电商侧编码
     */
    private String cnThirdPlatformCode;

    /**
     * 是否取规格编码
     */
    @NotNull(message = "是否取规格编码不能为为空")
    private Boolean isWmsCode;

    /**sku类型*/
    @NotNull(message = "sku类型不能为空")
    @Max(value = 10,message = "sku类型超出最大范围")
    @Min(value = 1,message = "sku类型超出最小范围")
    private Integer type;

    /**
     * 规格属性关系
     */
    @Size(max = 3, message = "最多3个规格")
    private List<Long> psSpecValueIdList;


    /**
     * 唯一键
     */
    private String uniqueVal;


    /**
     * 上级规格的唯一键
     */
    private String parentUniqueVal;

    /**
     * 是否允许后台下单
     */
    private Integer allowBackgroundOrder;

    /**
     * 是否启用批次有效期管理
     */
    private String batchManage;

}
