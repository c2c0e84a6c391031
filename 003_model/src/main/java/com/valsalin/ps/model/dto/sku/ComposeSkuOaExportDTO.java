/*
 * Describes one row of an easypoi Excel export of SKU component lines. Fields marked @Excel become
 * columns, ordered by their orderNum values from 1 to 11. Fields without the annotation stay off
 * the sheet.
 */
package com.valsalin.ps.model.dto.sku;

import cn.afterturn.easypoi.excel.annotation.Excel;
import lombok.Data;

import java.math.BigDecimal;

@Data
public class ComposeSkuOaExportDTO {

    /**
     * These ids are not annotated, so they travel with the row but are not written as columns.
     */
    private Long psSpuId;
    private Long psSkuId;

    @Excel(name = "商品名称/编码", width = 25, height = 25, orderNum = "1")
    private String spuNameCode;

    private String skuCode;

    @Excel(name = "规格名称编码", width = 25, height = 25, orderNum = "2")
    private String skuNameCode;

    @Excel(name = "组合数量", width = 25, height = 25, orderNum = "3")
    private Integer composeNumber;

    @Excel(name = "条形码", width = 25, height = 25, orderNum = "4")
    private String barCode;

    @Excel(name = "单位", width = 25, height = 25, orderNum = "5")
    private String psUnitName;

    @Excel(name = "专柜价", width = 25, height = 25, orderNum = "6")
    private BigDecimal counterPrice;
    @Excel(name = "建议客户售价", width = 25, height = 25, orderNum = "7")
    private BigDecimal customerPrice;
    @Excel(name = "建议零售价", width = 25, height = 25, orderNum = "8")
    private BigDecimal retailPrice;

    /**
     * The ratio is written as a preformatted string, while the numeric value below stays off the
     * sheet.
     */
    @Excel(name = "分摊比例", width = 25, height = 25, orderNum = "9")
    private String allocationRatioStr;
    private BigDecimal allocationRatio;
    @Excel(name = "成本价", width = 25, height = 25, orderNum = "10")
    private BigDecimal sgCostPrice;
    @Excel(name = "成本金额", width = 25, height = 25, orderNum = "11")
    private BigDecimal sgCostPriceNum;

}
