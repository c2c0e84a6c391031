/*
 * Holds one imported row of product data, where each field tagged with @Excel is filled from the
 * sheet column whose header matches its name, and the Jakarta and Hibernate constraints are then
 * checked against the filled row. Enum columns are read by passing the cell text to the enum's
 * getByDesc method and written back out through its desc field. Each enum field is paired with an
 * Integer code field whose handwritten getter prefers the enum's code and falls back to the stored
 * Integer when the enum is null. Fields without @Excel get no value from the sheet and stay null
 * unless a setter is called.
 */
package com.valsalin.ps.model.dto.excel;

import cn.afterturn.easypoi.excel.annotation.Excel;

import com.valsalin.ps.model.dto.enums.MoneyTypeEnum;
import com.valsalin.ps.model.dto.enums.SpuClassifyEnums;
import com.valsalin.ps.model.dto.enums.WhetherEnum;

import jakarta.validation.constraints.Min;
import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

import org.hibernate.validator.constraints.Length;

/**
 * skuExcel导入实体
 */
@Data
public class ImportSpuExcelDTO extends ImportExtendDTO implements Serializable {

    /**
     * Fixes the serialized form of the class, so instances serialized before a field change can
     * still be read back only while this value stays the same.
     */
    private static final long serialVersionUID = -2778222339266207911L;
    /**
     * spu编码
     */
    private String spuCode;

    /**
     * 商品名称
     */
    @Excel(name = "商品名称 (必填)")
    @NotBlank(message = "不能为空")
    @Length(max = 64)
    private String name;


    /**
     * 一级分类名称
     */
    private String firstPsCategoryName;
    /**
     * 二级分类名称
     */
    private String secondPsCategoryName;


    /**
     * 三级分类名称
     */
    private String thirdPsCategoryName;


    /**
     * 商品品类（最末的一级分类）
     */
    @Excel(name = "商品类目（必填）")
    private String categoryName;

    /**
     * 商品品牌
     */
    @Excel(name = "商品品牌（必填）")
    private String psBrandName;

    /**
     * 商品类型
     */
    @Excel(name = "商品类型(必填)", enumExportField = "desc", enumImportMethod = "getByDesc")
    private SpuClassifyEnums classify;
    /**
     * Filled only through its Lombok setter; it is read back only when classify is null.
     */
    private Integer classifyCode;
    /**
     * Lombok does not generate a getter when one with this name already exists, so this one is
     * used. When classify is null and classifyCode was set to 3, it returns 3. When classify holds
     * a value, the stored field is ignored and classify.getCode() is returned.
     */
    public Integer getClassifyCode() { return classify == null ? classifyCode : classify.getCode(); }

    /**
     * 是否一件代发
     */
    @Excel(name = "是否一件代发(必填)", enumExportField = "desc", enumImportMethod = "getByDesc")
    @NotNull(message = "非法输入")
    private WhetherEnum isWholesale;
    /**
     * Like classifyCode, this field is not mapped to any column; its getter gives the code of the
     * cell's value when the row has one.
     */
    private Integer isWholesaleCode;
    public Integer getIsWholesaleCode() { return isWholesale == null ? isWholesaleCode : isWholesale.getCode(); }
    /**
     * 税收分类编码
     */
    @Excel(name = "税收分类编码（必填）")
    private String taxCode;

    /**
     * 价格币别
     */
    @Excel(name = "价格币别(必填)", enumExportField = "desc", enumImportMethod = "getByDesc")
    private MoneyTypeEnum moneyType;
    /**
     * No validation constraint sits on moneyType, so a row with an empty currency cell reaches
     * this fallback field.
     */
    private Integer moneyTypeCode;
    /**
     * When moneyType is null, the stored code is returned, which is null unless a setter was
     * called.
     */
    public Integer getMoneyTypeCode() { return moneyType == null ? moneyTypeCode : moneyType.getCode(); }

    /**
     * 基本单位
     */
    @Excel(name = "基本单位 (必填)")
    private String psUnitName;

    /**
     * 是否特价
     */
    @Excel(name = "是否特价(必填)", enumExportField = "desc", enumImportMethod = "getByDesc")
    @NotNull(message = "非法输入")
    private WhetherEnum isSpecialPrice;
    /**
     * Set only by its setter and read only through the getter below, when isSpecialPrice is null.
     */
    private Integer isSpecialPriceCode;
    /**
     * Follows the same enum-first fallback as getClassifyCode.
     */
    public Integer getIsSpecialPriceCode() { return isSpecialPrice == null ? isSpecialPriceCode : isSpecialPrice.getCode(); }

    /**
     * 是否特特价
     */
    @Excel(name = "是否特特价(必填)", enumExportField = "desc", enumImportMethod = "getByDesc")
    @NotNull(message = "非法输入")
    private WhetherEnum isSpecialPricePlus;
    /**
     * Unmapped fallback for isSpecialPricePlus.
     */
    private Integer isSpecialPricePlusCode;
    /**
     * Returns the enum's code when the cell was read, otherwise the stored Integer.
     */
    public Integer getIsSpecialPricePlusCode() { return isSpecialPricePlus == null ? isSpecialPricePlusCode : isSpecialPricePlus.getCode(); }
    /**
     * 是否特采
     */
    @Excel(name = "是否特采(必填)", enumExportField = "desc", enumImportMethod = "getByDesc")
    @NotNull(message = "非法输入")
    private WhetherEnum isSpecialProcurement;
    private Integer isSpecialProcurementCode;
    public Integer getIsSpecialProcurementCode() { return isSpecialProcurement == null ? isSpecialProcurementCode : isSpecialProcurement.getCode(); }

    /**
     * 是否特采特价
     */
    @Excel(name = "是否特采特价(必填)", enumExportField = "desc", enumImportMethod = "getByDesc")
    @NotNull(message = "非法输入")
    private WhetherEnum isTcTj;
    private Integer isTcTjCode;
    /**
     * Returns isTcTj's code first and falls back to isTcTjCode.
     */
    public Integer getIsTcTjCode() { return isTcTj == null ? isTcTjCode : isTcTj.getCode(); }

    /**
     * 是否特采特特价
     */
    @Excel(name = "是否特采特特价(必填)", enumExportField = "desc", enumImportMethod = "getByDesc")
    @NotNull(message = "非法输入")
    private WhetherEnum isTcTtj;
    private Integer isTcTtjCode;
    /**
     * Returns isTcTtj's code first and falls back to isTcTtjCode.
     */
    public Integer getIsTcTtjCode() { return isTcTtj == null ? isTcTtjCode : isTcTtj.getCode(); }

    /**
     * 第三方编码（WMS）是否默认取规格编码
     */
    @Excel(name = "第三方编码（WMS）是否默认取规格编码(必填)", enumExportField = "desc", enumImportMethod = "getByDesc")
    @NotNull(message = "非法输入")
    private WhetherEnum isWms;
    private Integer isWmsCode;
    /**
     * Returns isWms's code first and falls back to isWmsCode.
     */
    public Integer getIsWmsCode() { return isWms == null ? isWmsCode : isWms.getCode(); }

    /**
     * 发票项目名称
     */
    @Excel(name = "发票项目名称")
    private String invoiceItemName;

    /**
     * 保质期（天）
     */
    @Excel(name = "保质期（天）")
    private Integer shelfLife;

    /**
     * 产地
     */
    @Excel(name = "产地")
    private String productionPlace;


    /**
     * 规格编码
     */
    @Excel(name = "规格编码（必填）")
    private String skuCode;

    // sku名称
    @Excel(name = "规格名称 (必填)")
    @NotBlank(message = "不能为空")
    private String skuName;

    /**
     * 商品规格
     */
    @Excel(name = "规格 (必填)")
    private String psSpecName;

    /**
     * 商品规格 值1
     */
    @Excel(name = "规格值1 (必填)")
    private String psSpecValue1;
    /**
     * 商品规格 值2
     */
    @Excel(name = "规格值2")
    private String psSpecValue2;

    /**
     * 商品规格 值3
     */
    @Excel(name = "规格值3")
    private String psSpecValue3;
    /**
     * 条形码
     */
    @Excel(name = "条形码")
    private String barCode;

    @Excel(name = "第三方编号（客悦）（必填）")
    @NotNull(message = "不能为空")
    private String kyThirdPlatformCode;
    /**
     * The numbered code fields follow the order of the special-price flags above, as their headers
     * show: 1 special price, 2 special-special price, 3 special procurement, 4 procurement special
     * price, 5 procurement special-special price. None of them carries a constraint, so a null
     * cell passes validation.
     */
    @Excel(name = "特价第三方编号(客悦)(必填)")
    private String kyThirdPlatformCode1;
    @Excel(name = "特特价第三方编号(客悦)(必填)")
    private String kyThirdPlatformCode2;
    @Excel(name = "特采第三方编号(客悦)(必填)")
    private String kyThirdPlatformCode3;
    @Excel(name = "特采特价第三方编号(客悦)(必填)")
    private String kyThirdPlatformCode4;
    @Excel(name = "特采特特价第三方编号(客悦)(必填)")
    private String kyThirdPlatformCode5;

    /**
     * The WMS code fields use the same 1 to 5 order as the fields above. No constraint checks any
     * of them, so whether they are required is stated only in the header text.
     */
    @Excel(name = "第三方编号（WMS）（必填）")
    private String wmsThirdPlatformCode;
    @Excel(name = "特价第三方编号(WMS)(必填)")
    private String wmsThirdPlatformCode1;
    @Excel(name = "特特价第三方编号(WMS)(必填)")
    private String wmsThirdPlatformCode2;
    @Excel(name = "特采第三方编号(WMS)(必填)")
    private String wmsThirdPlatformCode3;
    @Excel(name = "特采特价第三方编号(WMS)(必填)")
    private String wmsThirdPlatformCode4;
    @Excel(name = "特采特特价第三方编号(WMS)(必填)")
    private String wmsThirdPlatformCode5;


    /**
     * 专柜价
     */
    @Excel(name = "专柜价 (必填)")
    @NotNull(message = "专柜价不能为空")
    @Min(0)
    private BigDecimal counterPrice;

    /**
     * 供货价
     */
    @Excel(name = "供货价")
    @Min(0)
    private BigDecimal psSkuSupplyPrice;

    /**
     * 建议零售价
     */
    @Excel(name = "建议零售价")
    @Min(0)
    private BigDecimal retailPrice;
    /**
     * 建议客户售价
     */
    @Excel(name = "建议客户售价")
    @Min(0)
    private BigDecimal customerPrice;
    /**
     * 运营成本单价
     */
    @Excel(name = "运营成本单价")
    @Min(0)
    private BigDecimal costPrice;
    /**
     * 商品净重（KG）
     */
    @Excel(name = "商品净重（kg）（必填）")
    @Min(0)
    private BigDecimal netWeight;

    /**
     * 商品毛重
     */
    @Excel(name = "商品毛重（kg）（必填）")
    @NotNull(message = "毛重不能为空")
    @Min(0)
    private BigDecimal grossWeight;

    /**
     * 商品长
     */
    @Excel(name = "商品-长（cm）（必填）")
    @NotNull(message = "长不能为空")
    @Min(0)
    private BigDecimal length;
    /**
     * 商品 宽
     */
    @Excel(name = "商品-宽(cm）（必填）")
    @NotNull(message = "宽不能为空")
    @Min(0)
    private BigDecimal wide;
    /**
     * 商品 高
     */
    @Excel(name = "商品-高(cm）（必填）")
    @NotNull(message = "高不能为空")
    @Min(0)
    private BigDecimal high;

    /**
     * 装箱单位
     */
    @Excel(name = "装箱单位")
    private String psSkuUnitName;

    /**
     * 装箱数量（基本单位/装箱单位
     */
    @Excel(name = "装箱数量（基本单位/装箱单位）")
    @Min(0)
    private Integer packingQty;

    /**
     * 商品卖点
     */
    @Excel(name = "商品卖点")
    @Length(max = 50)
    private String sellingPoint;
}
