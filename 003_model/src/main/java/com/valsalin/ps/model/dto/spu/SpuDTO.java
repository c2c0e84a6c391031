/*
 * Holds one product with its SKU list, pictures, attributes and child compose items, carrying
 * Jakarta Bean Validation constraints that only take effect when a validator checks the object,
 * with list elements validated through @Valid.
 */
package com.valsalin.ps.model.dto.spu;

import com.valsalin.ps.model.dto.sku.ComposeSkuDTO;
import com.valsalin.ps.model.dto.sku.SkuDTO;

import jakarta.validation.Valid;
import jakarta.validation.constraints.Max;
import jakarta.validation.constraints.Min;
import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

import java.util.List;

import lombok.Data;

import org.hibernate.validator.constraints.Length;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, so adding a
 * field changes equality.
 */
@Data
public class SpuDTO {
    private Integer isCopy;

    /**
     * Has no constraint, so it may be null.
     */
    private Long id;

    /**
     * 商品名称
     */
    @NotBlank(message = "商品名称不能为空")
    @Length(max = 255, message = "商品名称长度限制255")
    private String name;

    /**
     * 类目ID
     */
    @NotNull(message = "类目id不能为空")
    private Long psCategoryId;

    /**
     * 品牌 id
     */
    @NotNull(message = "品牌id不能为空")
    private Long psBrandId;

    /**
     * 商品类型
     */
    @NotNull(message = "商品类型不能为空")
    @Max(value = 20L, message = "商品类型超过最大值")
    @Min(value = 1L, message = "商品类型超过最小值")
    private Integer classify;

    /** sku规格类型 */
    @NotNull(message = "sku规格类型不能为空")
    @Max(value = 2L, message = "sku规格类型超过最大值")
    @Min(value = 1L, message = "sku规格类型超过最小值")
    private Integer skuType;

    /**
     * Only presence is checked, with no range, unlike classify (1 to 20) and skuType (1 to 2).
     */
    @NotNull(message = "价格币别不能为空")
    private Integer moneyType;

    private Integer comSpuNameControl;

    /** 编码 */
    @NotBlank(message = "税收编码别不能为空")
    private String taxCode;

    /**
     * 是否航空禁用
     */
    @NotNull(message = "是否航空禁用不能为空")
    private Integer isAviationBan;

    /**
     * 是否可批发
     */
    private Integer wholesale = 0;

    //产品与单位对应
    @NotNull(message = "商品单位ID不能为空")
    private Long psUnitId;

    //产地
    private String productionPlace;
    /**
     * 发票项目的名称
     */
    @NotBlank(message = "发票项目名称不能为空")
    private String invoiceItemName;

    private String allocationRule;

    /** 保质期 */
    private Integer shelfLife;

    /** 保质期单位 */
    private Integer shelfLifeUnit;

    /** 卖点 */
    @Length(max = 50, message = "卖点不能超过50个字符")
    private String sellingPoint;

    /**
     * 详情
     */
    private String details;

    /**
     * 是否提交OA
     */
    @NotNull(message = "是否提交OA不能为空")
    private Boolean isSubmitOa;

    @Valid
    private List<SpuAttributeDTO> spuAttributeList;

    @Valid
    @NotNull(message = "商品图片不能为空")
    @Size(min = 1, message = "商品图片不能为空")
    private List<SpuPictureDTO> spuPictureList;

    private Long orgSalesmanId;

    private String orgSalesmanName;
    /**
     * 业务员
     */
    private String orgSalesmanCode;

    @Valid
    @NotNull(message = "规格不能为空")
    @Size(min = 1, message = "规格不能为空")
    private List<SkuDTO> skuList;

    /**
     * This field and the ones below it carry no constraints, so any of them may be null.
     */
    private List<String> ownerCodeList;

    /**
     * 组合商品中子商品的集合
     */
    @Valid
    private List<ComposeSkuDTO> composeSkuList;

    private Long storeId;

    private Long dingDingDeptId;

    private String code;
}
