/*
 * Holds one composite product for an EasyPoi Excel export: the fourteen annotated scalar fields
 * fill columns ordered by orderNum, and the child list expands into sub-rows under the "下挂商品"
 * header. Every scalar column sets needMerge, so its cell is merged down across all of that
 * product's child rows, and one product spans as many rows as it has children. classify is written
 * through its replace pairs, so each stored integer appears as the label before its underscore,
 * e.g. 4 is exported as "组合".
 */
package com.valsalin.ps.model.dto.spu;

import cn.afterturn.easypoi.excel.annotation.Excel;
import cn.afterturn.easypoi.excel.annotation.ExcelCollection;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 * Lombok generates the getters, setters, equals, hashCode and toString for every field, including
 * the unexported id and the child list.
 */
@Data
public class SpuComposeExportDTO {

    private Long spuId;

    /**
     * 商品名称
     */
    @Excel(name = "商品名称", orderNum = "1", needMerge = true)
    private String name;

    /**
     * 商品编码
     */
    @Excel(name = "商品编码", orderNum = "2", needMerge = true)
    private String code;


    /**
     * 商品类型
     */
    @Excel(name = "商品类型", orderNum = "3", replace = {"正装_1", "中小样_2", "打包价_3", "组合_4", "物料赠品_5", "虚拟商品_6"}, needMerge = true)
    private Integer classify;

    /**
     * 商品规格名称
     */
    @Excel(name = "规格名称", orderNum = "4", needMerge = true)
    private String skuName;

    /**
     * 商品规格编码
     */
    @Excel(name = "规格编码", orderNum = "5", needMerge = true)
    private String skuCode;

    /**
     * 商品品牌
     */
    @Excel(name = "品牌", orderNum = "6", needMerge = true)
    private String psBrandName;

    /**
     * 第三方编码(客悦)
     */
    @Excel(name = "第三方编码(客悦)", orderNum = "7", needMerge = true)
    private String kyThirdPlatformCode;

    /**
     * 第三方编码(wms)
     */
    @Excel(name = "第三方编码(wms)", orderNum = "8", needMerge = true)
    private String wmsThirdPlatformCode;
    /**
     * 专柜价
     */
    @Excel(name = "专柜价", orderNum = "9", needMerge = true)
    private BigDecimal counterPrice;

    /**
     * 商品单位
     */
    @Excel(name = "商品基本单位", orderNum = "10", needMerge = true)
    private String psUnitName;

    /**
     * 建议零售价
     */
    @Excel(name = "建议零售价", orderNum = "11", needMerge = true)
    private BigDecimal retailPrice;

    /**
     * 商品净重
     */
    @Excel(name = "商品净重", orderNum = "12", needMerge = true)
    private BigDecimal netWeight;


    /**
     * 商品毛重
     */
    @Excel(name = "商品毛重", orderNum = "13", needMerge = true)
    private BigDecimal grossWeight;

    /**
     * 商品体积
     */
    @Excel(name = "商品体积", orderNum = "14", needMerge = true)
    private BigDecimal volume;


    /**
     * orderNum 15 places the child columns after the fourteen parent columns. Each list element
     * becomes one sub-row beside the merged parent cells.
     */
    @ExcelCollection(name = "下挂商品", orderNum = "15")
    private List<SpuComposeSkuExportDTO> spuComposeSkuExportDTOS;

}
