/*
 * Describes one combination product for an EasyPOI Excel export: each @Excel field becomes a
 * column placed by orderNum under a header group, and the nested list expands into a block of
 * detail columns. needMerge=true on the single-valued columns makes EasyPOI merge those cells
 * vertically across the rows produced by the collection, so one product spans as many rows as it
 * has details. Integer codes are rendered as text through replace mappings, and Lombok @Data
 * generates the getters and setters EasyPOI reads.
 */
package com.valsalin.ps.model.dto.spu;

import cn.afterturn.easypoi.excel.annotation.Excel;
import cn.afterturn.easypoi.excel.annotation.ExcelCollection;

import com.valsalin.ps.model.dto.sku.ComposeSkuOaExportDTO;

import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

@Data
public class SpuComposeOaExportDTO {

    /**
     * Columns with the same groupName share one top header cell, so the product columns (orderNum
     * 1 to 14) sit under one group and the specification columns (15 to 33) under another.
     */
    @Excel(name = "商品名称", width = 25, height = 25, orderNum = "1", needMerge = true,groupName = "商品信息")
    private String name;

    @Excel(name = "商品编码", width = 25, height = 25, orderNum = "2", needMerge = true,groupName = "商品信息")
    private String code;

    @Excel(name = "商品类目", width = 25, height = 25, orderNum = "3", needMerge = true,groupName = "商品信息")
    private String psCategoryName;

    /**
     * Each replace entry is written as label_value, so on export a classify of 4 is printed as the
     * label paired with _4 instead of the number.
     */
    @Excel(name = "商品类型", width = 25, height = 25, orderNum = "4", needMerge = true,replace = {"正装_1","中小样_2","打包价_3","组合_4","物料赠品_5"},groupName = "商品信息")
    private Integer classify;

    @Excel(name = "品牌", width = 25, height = 25, orderNum = "5", needMerge = true,groupName = "商品信息")
    private String psBrandName;

    @Excel(name = "商品状态", width = 25, height = 25, orderNum = "6", needMerge = true,replace = {"未启用_1","启用_2","停用_3"},groupName = "商品信息")
    private Integer status;

    @Excel(name = "商品审核状态", width = 25, height = 25, orderNum = "7", needMerge = true,
            replace = {"未审核_1","待审核（新增）_2","待审核（修改）_3","待审核（启用）_4","审核通过_5","审核驳回（新增）_6","审核驳回（修改）_7","审核驳回（启用）_8"},groupName = "商品信息")
    private Integer checkStatus;

    @Excel(name = "航空禁用", width = 25, height = 25, orderNum = "8", needMerge = true, replace = {"否_0","是_1"},groupName = "商品信息")
    private Integer isAviationBan;

    @Excel(name = "商品基本单位", width = 25, height = 25, orderNum = "9", needMerge = true,groupName = "商品信息")
    private String psUnitName;

    private Integer moneyType;

    @Excel(name = "价格币别", width = 25, height = 25, orderNum = "10", needMerge = true,groupName = "商品信息")
    private String moneyTypeName;

    @Excel(name = "发票项目名称", width = 25, height = 25, orderNum = "11", needMerge = true,groupName = "商品信息")
    private String invoiceItemName;

    @Excel(name = "是否一件代发", width = 25, height = 25, orderNum = "12", needMerge = true, replace = {"否_0","是_1"},groupName = "商品信息")
    private Integer wholesale;

    /**
     * The field is a String, so the replace mapping matches the text "1", "2" or "3" rather than
     * an integer.
     */
    @Excel(name = "分摊规则", width = 25, height = 25, orderNum = "13", needMerge = true, replace = {"按供货价分摊_1","按固定比例分摊_2","按金额比例分摊_3"},groupName = "商品信息")
    private String allocationRule;

    @Excel(name = "组合商品成本", width = 25, height = 25, orderNum = "14", needMerge = true,groupName = "商品信息")
    private BigDecimal totalSgCostPrice;

    /**
     * Not annotated, so it is held on the object but not exported as a column.
     */
    private Long id;

    /**
     * The specification fields also set needMerge, so they stay as single merged cells per product
     * and do not repeat per detail row.
     */
    @Excel(name = "规格名称", width = 25, height = 25, orderNum = "15",needMerge = true,groupName = "规格信息")
    private String  skuName;

    @Excel(name = "规格编码", width = 25, height = 25, orderNum = "16",needMerge = true,groupName = "规格信息")
    private String  skuCode;

    @Excel(name = "规格类型", width = 25, height = 25, orderNum = "17",replace = {"常规_1","特价_2","特采_3","特特价_4","特采特价_5","特采特特价_6"},needMerge = true,groupName = "规格信息")
    private Integer type;

    @Excel(name = "规格属性名称", width = 25, height = 25, orderNum = "18",needMerge = true,groupName = "规格信息")
    private String  specName;

    @Excel(name = "规格属性值", width = 25, height = 25, orderNum = "19",needMerge = true,groupName = "规格信息")
    private String  specValue;

    @Excel(name = "条形码", width = 25, height = 25, orderNum = "20",needMerge = true,groupName = "规格信息")
    private String  barCode;

    @Excel(name = "第三方编码", width = 25, height = 25, orderNum = "21",needMerge = true,groupName = "规格信息")
    private String  kyThirdPlatformCode;

    @Excel(name = "wms第三方编码", width = 25, height = 25, orderNum = "22",needMerge = true,groupName = "规格信息")
    private String  wmsThirdPlatformCode;

    @Excel(name = "专柜价", width = 25, height = 25, orderNum = "23",needMerge = true,groupName = "规格信息")
    private BigDecimal counterPrice;

    @Excel(name = "建议客户售价", width = 25, height = 25, orderNum = "24",needMerge = true,groupName = "规格信息")
    private BigDecimal customerPrice;

    @Excel(name = "建议零售价", width = 25, height = 25, orderNum = "25",needMerge = true,groupName = "规格信息")
    private BigDecimal retailPrice;

    @Excel(name = "商品净重(kg)", width = 25, height = 25, orderNum = "26",needMerge = true,groupName = "规格信息")
    private BigDecimal netWeight;

    @Excel(name = "商品毛重(kg)", width = 25, height = 25, orderNum = "27",needMerge = true,groupName = "规格信息")
    private BigDecimal grossWeight;

    @Excel(name = "商品长重(cm)", width = 25, height = 25, orderNum = "28",needMerge = true,groupName = "规格信息")
    private BigDecimal length;

    @Excel(name = "商品宽(cm)", width = 25, height = 25, orderNum = "29",needMerge = true,groupName = "规格信息")
    private BigDecimal wide;

    @Excel(name = "商品高(cm)", width = 25, height = 25, orderNum = "30",needMerge = true,groupName = "规格信息")
    private BigDecimal high;

    @Excel(name = "体积(cm3)", width = 25, height = 25, orderNum = "31",needMerge = true,groupName = "规格信息")
    private BigDecimal volume;

    @Excel(name = "装箱单位", width = 25, height = 25, orderNum = "32",needMerge = true,groupName = "规格信息")
    private String skuPsUnitName;

    @Excel(name = "装箱数量", width = 25, height = 25, orderNum = "33",needMerge = true,groupName = "规格信息")
    private Integer packingQty;

    /**
     * orderNum 34 places the detail block after the last single-valued column (33); each list
     * element fills one row, and its columns come from ComposeSkuOaExportDTO.
     */
    @ExcelCollection(name = "商品明细",orderNum = "34")
    private List<ComposeSkuOaExportDTO> composeSkuOaExportList;

}
