/*
 * Carries one SKU row for spreadsheet export through easypoi: fields marked with @Excel become
 * columns, placed by orderNum from 1 to 26, each 25 wide with rows 50 high. Integer codes are
 * written as text labels through replace tables, and the Date creation time is formatted with a
 * pattern. Fields without @Excel, such as ids, the name strings for coded values and the review
 * details, stay on the object but are not written to the sheet.
 */
package com.valsalin.ps.model.dto.sku;

import cn.afterturn.easypoi.excel.annotation.Excel;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class SkuExportDTO {

    /**
     * sku id
     */
    private Long skuId;

    /**
     * 商品名称
     */
    @Excel(name = "商品名称", width = 25, height = 50, orderNum="1")
    private String spuName;

    /**
     * 商品编码
     */
    @Excel(name = "商品编码", width = 25, height = 50, orderNum="2")
    private String spuCode;

    /**
     * 商品名称编码
     */
    private String spuNameCode;

    /**
     * orderNum is compared as a column position, so a new exported field needs its own number in
     * the 1 to 26 sequence to land where intended.
     */
    @Excel(name = "商品类目", width = 25, height = 50, orderNum="3")
    private String psCategoryName;

    /**
     * Each replace entry is label_value: on export, a classify of 4 is matched to the entry ending
     * in _4 and its label text is written instead of the number.
     */
    @Excel(name = "商品类型" ,width = 25, height = 50, orderNum="4", replace = { "正装_1", "中小样_2","打包价_3","组合_4","物料赠品_5","虚拟商品_6"})
    private Integer classify;

    /**
     * 商品类型名称
     */
    private String classifyName;

    /**
     * skuName编码
     */
    private String skuNameCode;

    /**
     * 品牌
     */
    @Excel(name = "品牌", width = 25, height = 50, orderNum="5")
    private String psBrandName;

    /**
     * 品牌所属国
     */
    @Excel(name = "品牌所属国", width = 25, height = 50, orderNum="6")
    private String psBrandCountryName;

    /**
     * 产地
     */
    @Excel(name = "产地", width = 25, height = 50, orderNum="7")
    private String productionPlace;

    /**
     * Status codes 1, 2 and 3 map to the three labels in order, using the same label_value
     * matching as classify.
     */
    @Excel(name = "商品状态", width = 25, height = 50, orderNum="8", replace = { "未启用_1", "启用_2","停用_3"})
    private Integer status;

    /**
     * 商品状态名称
     */
    private String statusName;

    /**
     * 商品审核状态
     */
    @Excel(name = "商品审核状态", width = 25, height = 50, orderNum="9", replace = { "未审核_1", "待审核（新增）_2","待审核（修改）_3","待审核（启用）_4","审核通过_5","审核驳回（新增）_6","审核驳回（修改）_7","审核驳回（启用）_8"})
    private Integer checkStatus;

    /**
     * 商品审核状态名字
     */
    private String checkStatusName;

    /**
     *  航空禁用
     */
    @Excel(name = "航空禁用", width = 25, height = 50, orderNum="10", replace = { "否_0", "是_1"})
    private Integer isAviationBan;

    private String isAviationBanName;

    /**
     * 计量单位名称
     */
    @Excel(name = "商品基本单位", width = 25, height = 50, orderNum="11")
    private String psUnitName;

    /**
     * 价格币别
     */
    @Excel(name = "价格币别", width = 25, height = 50, orderNum="12", replace = { "人民币_1", "美元_2","港元_3"})
    private Integer moneyType;

    /**
     * Not exported; the currency column comes from moneyType through its replace table.
     */
    private String moneyTypeName;

    /**
     * 商品创建时间
     */
    @Excel(name = "创建时间", width = 25, height = 50, orderNum="13", format = "yyyy-MM-dd HH:mm:ss")
    private Date skuCreateTime;

    /**
     * Not exported; the creation-time column is rendered from the Date skuCreateTime with the
     * yyyy-MM-dd HH:mm:ss pattern.
     */
    private String createTime;

    /**
     * 规格名称
     */
    @Excel(name = "规格名称", width = 25, height = 50, orderNum="14")
    private String skuName;

    /**
     * 规格编码
     */
    @Excel(name = "规格编码", width = 25, height = 50, orderNum="15")
    private String skuCode;

    /**
     * 客悦第三方编码
     */
    @Excel(name = "客悦第三方编码", width = 25, height = 50, orderNum="16")
    private String kyThirdPlatformCode;

    /**
     * wms第三方编码
     */
    @Excel(name = "wms第三方编码", width = 25, height = 50, orderNum="17")
    private String wmsThirdPlatformCode;

    /**
     * 专柜价
     */
    @Excel(name = "专柜价", width = 25, height = 50, orderNum="18")
    private BigDecimal counterPrice;

    /**
     * 建议零售价
     */
    @Excel(name = "建议零售价", width = 25, height = 50, orderNum="19")
    private BigDecimal retailPrice;

    /**
     * 条形码
     */
    @Excel(name = "条形码", width = 25, height = 50, orderNum="20")
    private String barCode;

    /**
     * 允许后台下单
     */
    @Excel(name = "允许后台下单", width = 25, height = 50, orderNum="21", replace = { "否_0", "是_1"})
    private Integer allowBackgroundOrder;

    private String allowBackgroundOrderName;

    /**
     * 商品净重(kg)
     */
    @Excel(name = "商品净重(kg)", width = 25, height = 50, orderNum="22")
    private BigDecimal netWeight;

    /**
     * 商品毛重(kg)
     */
    @Excel(name = "商品毛重(kg)", width = 25, height = 50, orderNum="23")
    private BigDecimal grossWeight;

    /**
     * 体积
     */
    @Excel(name = "体积", width = 25, height = 50, orderNum="24")
    private BigDecimal volume;

    /**
     * 基本单位id
     */
    private Long psUnitId;

    /**
     * 基本单位name
     */
    private String skuUnitName;

    /**
     * 装箱数量
     */
    private Integer packingQty;
    /**
     * 装箱单位
     */
    @Excel(name = "装箱单位", width = 25, height = 50, orderNum="25")
    private String packingName;

    /**
     * 批次管理
     */
    @Excel(name = "批次管理", width = 25, height = 50, orderNum="26", replace = { "否_0", "是_1"})
    private String batchManage;

    /**
     * batchManage is a String, so its replace table matches the text "0" or "1" rather than an
     * integer.
     */
    private String batchManageName;

    private String isTJ;

    private String isTC;

    private Integer type;

    private Integer wholesale;

    private String isWholesale;

    /**
     * 规格审核人
     */
    private String  checkUserName;
    /**
     * 规格审核时间
     */
    private Date checkTime;

    private String checkTimeStr;

    private String createUserName;

    /**
     * 企业编码
     */
    private String ownerCode;

    /**
     * Not exported, like ownerCode above it.
     */
    private String ownerCodeListName;

}
