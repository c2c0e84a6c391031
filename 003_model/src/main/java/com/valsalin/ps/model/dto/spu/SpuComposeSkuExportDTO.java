/*
 * Describes one child item shown as a sub-row under its composite parent in the export. Its nine
 * annotated fields become the collection's sub-columns in orderNum order, and the height on
 * spuName sets the row height. classify maps through its own replace pairs, e.g. 3 is written as
 * "套装商品".
 */
package com.valsalin.ps.model.dto.spu;

import cn.afterturn.easypoi.excel.annotation.Excel;
import lombok.Data;

/**
 * Lombok supplies the accessors, equals, hashCode and toString.
 */
@Data
public class SpuComposeSkuExportDTO {

    private Long skuId;

    /**
     * 商品名称
     */
    @Excel(name = "下挂商品名称", orderNum = "1", height = 25)
    private String spuName;

    /**
     * 商品编码
     */
    @Excel(name = "下挂商品编码", orderNum = "2")
    private String spuCode;

    /**
     * 商品规格名称
     */
    @Excel(name = "下挂规格名称", orderNum = "3")
    private String skuName;

    /**
     * 商品规格编码
     */
    @Excel(name = "下挂规格编码", orderNum = "4")
    private String skuCode;

    /**
     * 商品品牌
     */
    @Excel(name = "下挂商品品牌", orderNum = "5")
    private String psBrandName;

    /**
     * 组合数量
     */
    @Excel(name = "下挂组合数量", orderNum = "6")
    private Integer composeNumber;

    /**
     * 条形码
     */
    @Excel(name = "下挂商品条形码", orderNum = "7")
    private String barCode;

    /**
     * 第三方编码(wms)
     */
    @Excel(name = "下挂商品wms编码", orderNum = "8")
    private String wmsThirdPlatformCode;

    /**
     * 商品类型
     */
    @Excel(name = "下挂商品类型", orderNum = "9", replace = {"正装_1", "中小样_2", "套装商品_3", "组合商品_4", "物料赠品_5", "虚拟商品_6"})
    private Integer classify;
}
