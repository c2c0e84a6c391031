/*
 * Describes one spreadsheet row in an export of combination products, built with EasyPOI `@Excel`
 * annotations and Lombok `@Data` accessors. The first group of fields carries the parent product,
 * its SKU and its base archive data. The fields prefixed `c` describe one attached child item
 * together with its quantity and allocation ratio. Columns are laid out by `orderNum`, from 1 to
 * 27.
 */
package com.valsalin.ps.model.dto.spu;

import cn.afterturn.easypoi.excel.annotation.Excel;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 组合商品导出数据传输对象
 *
 */
@Data
public class ComposeExportDTO {

    private Long spuId;

    /**
     * 商品基本信息
     */
    @Excel(name = "商品名称",orderNum = "1")
    private String name;

    @Excel(name = "商品编码",orderNum = "2")
    private String code;

    /**
     * 1=正装 2=中小样 3=套装商品 4=组合商品 5=物料赠品 6=虚拟商品
     */
    @Excel(name = "商品类型",orderNum = "3",replace = {"正装_1","中小样_2","套装商品_3","组合商品_4","物料赠品_5","虚拟商品_6"})
    private Integer classify;

    /**
     * Columns 4 and 5 identify the parent SKU, which is separate from the child SKU in columns 20
     * and 21.
     */
    @Excel(name = "规格名称",orderNum = "4")
    private String skuName;

    @Excel(name = "规格编码",orderNum = "5")
    private String skuCode;

    /**
     * The stored rule is a code string, and `replace` turns it into a label, so "2" is exported as
     * 按固定比例分摊.
     */
    @Excel(name = "分摊规则",orderNum = "6",replace = {"按供货价分摊_1","按固定比例分摊_2","按金额比例分摊_3"})
    private String allocationRule;

    @Excel(name = "品牌",orderNum = "7")
    private String psBrandName;

    /**
     * 基础档案信息
     */
    @Excel(name = "第三方编码(客悦)",orderNum = "8")
    private String kyThirdPlatformCode;

    @Excel(name = "第三方编码(wms)",orderNum = "9")
    private String wmsThirdPlatformCode;

    /**
     * Price, weight and volume are `BigDecimal` values, so they are written without floating-point
     * rounding.
     */
    @Excel(name = "专柜价",orderNum = "10")
    private BigDecimal counterPrice;

    @Excel(name = "商品基本单位",orderNum = "11")
    private String psUnitName;

    @Excel(name = "建议零售价",orderNum = "12")
    private BigDecimal retailPrice;

    @Excel(name = "商品净重",orderNum = "13")
    private BigDecimal netWeight;

    @Excel(name = "商品毛重",orderNum = "14")
    private BigDecimal grossWeight;

    @Excel(name = "商品体积",orderNum = "15")
    private BigDecimal volume;

    @Excel(name = "创建人",orderNum = "16")
    private String createUserName;

    /**
     * `databaseFormat` and `format` use the same pattern, so the time is written unchanged as
     * year-month-day hour:minute:second.
     */
    @Excel(name = "创建时间",orderNum = "17",databaseFormat = "yyyy-MM-dd HH:mm:ss",format = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;

    /**
     * 下挂商品信息
     */
    @Excel(name = "下挂商品名称",orderNum = "18")
    private String cSpuName;

    /**
     * Columns 18 to 27 describe one child item, so a product with several children would take
     * several rows.
     */
    @Excel(name = "下挂商品编码",orderNum = "19")
    private String cSpuCode;

    @Excel(name = "下挂规格名称",orderNum = "20")
    private String cSkuName;

    @Excel(name = "下挂规格编码",orderNum = "21")
    private String cSkuCode;

    @Excel(name = "下挂商品品牌",orderNum = "22")
    private String cBrandName;

    @Excel(name = "下挂组合数量",orderNum = "23")
    private Integer composeNumber;

    /**
     * The ratio is exported as the raw `BigDecimal`, with no percent formatting.
     */
    @Excel(name = "分摊比例",orderNum = "24")
    private BigDecimal allocationRatio;

    @Excel(name = "下挂商品条形码",orderNum = "25")
    private String barCode;

    @Excel(name = "下挂商品wms编码",orderNum = "26")
    private String cWmsThirdPlatformCode;

    /**
     * 1=正装 2=中小样 3=套装商品 4=组合商品 5=物料赠品 6=虚拟商品
     */
    @Excel(name = "下挂商品类型",orderNum = "27",replace = {"正装_1","中小样_2","套装商品_3","组合商品_4","物料赠品_5","虚拟商品_6"})
    private Integer cClassify;

}
