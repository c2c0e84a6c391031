/*
 * Defines one spreadsheet row of SKU data for export through EasyPOI's @Excel annotations, with
 * Lombok @Data generating the accessors the exporter reads. Each annotated field becomes a column,
 * placed by orderNum from 1 to 19, with 25-wide cells and 25-high rows.
 */
package com.valsalin.ps.model.dto.sku;

import cn.afterturn.easypoi.excel.annotation.Excel;
import lombok.Data;

import java.math.BigDecimal;

@Data
public class SkuOaExportDTO {
	private Long id;
	@Excel(name = "规格名称", width = 25, height = 25,orderNum = "1")
	private String name;
	@Excel(name = "规格编码", width = 25, height = 25,orderNum = "2")
	private String code;
	/**
	 * Each replace entry pairs a label with a stored code, so a type of 2 is written as 特价 and 5
	 * as 特采特价.
	 */
	@Excel(name = "规格类型", orderNum = "3", width = 25, height = 25, replace = { "常规_1", "特价_2", "特采_3", "特特价_4", "特采特价_5", "特采特特价_6" })
	private Integer type;
	@Excel(name = "规格属性名称", width = 25, height = 25,orderNum = "4")
	private String specName;
	@Excel(name = "规格属性值", width = 25, height = 25,orderNum = "5")
	private String specValue;
	@Excel(name = "条形码", width = 25, height = 25,orderNum = "6")
	private String barCode;
	@Excel(name = "第三方编码", width = 25, height = 25,orderNum = "7")
	private String kyThirdPlatformCode;
	@Excel(name = "wms第三方编码", width = 25, height = 25,orderNum = "8")
	private String wmsThirdPlatformCode;
	@Excel(name = "专柜价", width = 25, height = 25,orderNum = "9")
	private BigDecimal counterPrice;
	@Excel(name = "建议客户售价", width = 25, height = 25,orderNum = "10")
	private BigDecimal customerPrice;
	@Excel(name = "建议零售价", width = 25, height = 25,orderNum = "11")
	private BigDecimal retailPrice;
	@Excel(name = "商品净重(kg)", width = 25, height = 25,orderNum = "12")
	private BigDecimal netWeight;
	@Excel(name = "商品毛重(kg)", width = 25, height = 25,orderNum = "13")
	private BigDecimal grossWeight;
	@Excel(name = "商品长重(cm)", width = 25, height = 25,orderNum = "14")
	private BigDecimal length;
	@Excel(name = "商品宽(cm)", width = 25, height = 25,orderNum = "15")
	private BigDecimal wide;
	@Excel(name = "商品高(cm)", width = 25, height = 25,orderNum = "16")
	private BigDecimal high;
	/**
	 * Filled independently rather than derived here from length, wide and high.
	 */
	@Excel(name = "体积(cm3)", width = 25, height = 25,orderNum = "17")
	private BigDecimal volume;
	@Excel(name = "装箱单位", width = 25, height = 25,orderNum = "18")
	private String psUnitName;
	@Excel(name = "装箱数量", width = 25, height = 25,orderNum = "19")
	private Integer packingQty;

}
