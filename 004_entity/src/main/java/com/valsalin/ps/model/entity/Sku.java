/*
 * Maps one row of table ps_sku to a MyBatis-Plus entity built on BaseDo, with Lombok generating
 * accessors, toString, equals and hashCode; equality compares only the fields declared here, not
 * inherited ones. The BizLogField annotations tell the change-log mechanism declared by
 * BizLogTable which fields are recorded in ps_log under their description and which are excluded,
 * and psSpuId is flagged as the master-table id pointing to ps_spu. The customer, cost and retail
 * prices use the IGNORED update strategy, so an update writes them even when null and can clear
 * the column, unlike fields under MyBatis-Plus's default not-null strategy, which are skipped when
 * null. allowBackgroundOrder is logged through a selector parser that shows 1 and 0 as yes and no.
 */
package com.valsalin.ps.model.entity;

import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.anntation.BizLogField;
import com.valsalin.framework.model.anntation.BizLogTable;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.math.BigDecimal;

/**
 * sku表
 *
 */
@Getter
@Setter

@TableName("ps_sku")
@ToString
@EqualsAndHashCode
@BizLogTable(logTableName = "ps_log",operateTableDesc = "规格")
public class Sku extends BaseDo {

    /**
     * Serialization version, kept at 1; changing it makes previously serialized Sku instances fail
     * to deserialize.
     */
    private static final long serialVersionUID = 1L;


    /**
     * 商品表id
     */
    @BizLogField(isMasterTableIdField = true,masterTablleName = "ps_spu")
    private Long psSpuId;
    /**
     * 规格名称
     */
    @BizLogField(fieldDesc = "规格名称")
    private String name;

    /**
     * Excluded from the change log, so edits to specName leave no ps_log entry, while the name
     * field above is logged with its description.
     */
    @BizLogField(isExclude = true)
    private String specName;

    /**
     * Excluded from the change log like specName, so changing this value is not recorded in
     * ps_log.
     */
    @BizLogField(isExclude = true)
    private String specValue;
    /**
     * 图片地址
     */
    @BizLogField(fieldDesc = "图片地址")
    private String pictureUrl;
    /**
     * 商品编码
     */
    @BizLogField(isExclude = true)
    private String code;
    /**
     * 上级编码
     */
    @BizLogField(isExclude = true)
    private String pCode;
    /**
     * 专柜价
     */
    @BizLogField(fieldDesc = "专柜价")
    private BigDecimal counterPrice;
    /**
     * 建议客户售价
     */
    @TableField(updateStrategy = FieldStrategy.IGNORED)
    @BizLogField(fieldDesc = "建议客户售价")
    private BigDecimal customerPrice;
    /**
     * 成本价
     */
    @TableField(updateStrategy = FieldStrategy.IGNORED)
    @BizLogField(fieldDesc = "成本价")
    private BigDecimal costPrice;

    /**
     * 建议零售价
     */
    @TableField(updateStrategy = FieldStrategy.IGNORED)
    @BizLogField(fieldDesc = "建议零售价")
    private BigDecimal retailPrice;
    /**
     * 净重
     */
    @BizLogField(fieldDesc = "净重")
    private BigDecimal netWeight;
    /**
     * 毛重
     */
    @BizLogField(fieldDesc = "毛重")
    private BigDecimal grossWeight;
    /**
     * 长
     */
    @BizLogField(fieldDesc = "长")
    private BigDecimal length;
    /**
     * 宽
     */
    @BizLogField(fieldDesc = "宽")
    private BigDecimal wide;
    /**
     * 高
     */
    @BizLogField(fieldDesc = "高")
    private BigDecimal high;
    /**
     * 体积
     */
    @BizLogField(fieldDesc = "体积")
    private BigDecimal volume;
    /**
     * 装箱单位ID
     */
    @BizLogField(isExclude = true)
    private Long psUnitId;
    /**
     * 装箱单位名称
     */
    @BizLogField(fieldDesc = "装箱单位名称")
    private String psUnitName;
    /**
     * 装箱数量
     */
    @BizLogField(fieldDesc = "装箱数量")
    private Integer packingQty;

    /**
     * 客悦第三方编码
     */
    @BizLogField(fieldDesc = "客悦第三方编码")
    private String kyThirdPlatformCode;
    /**
     * wms第三方编码
     */
    @BizLogField(fieldDesc = "wms第三方编码")
    private String wmsThirdPlatformCode;
    /**
     * 菜鸟第三方编码
     */
    @BizLogField(fieldDesc = "菜鸟第三方编码")
    private String cnThirdPlatformCode;
    /**
     * 类型
     */
    @BizLogField(isExclude = true)
    private Integer type;
    /**
     * WMS商品中心id
     */
    @BizLogField(isExclude = true)
    private String wmsId;

    /**
     * wms开启状态
     */
    @BizLogField(isExclude = true)
    private String wmsStatus;

    /**
     * 菜鸟状态
     */
    @BizLogField(isExclude = true)
    private String cnStatus;
    /**
     * 菜鸟失败原因
     */
    @BizLogField(isExclude = true)
    private String cnFailMsg;
    /**
     * wms开启失败原因
     */
    @BizLogField(isExclude = true)
    private String wmsFailMsg;
    /**
     * 是否允许wms
     */
    @BizLogField(isExclude = true)
    private String isAllowedWms;
    /**
     * 允许后台下单
     */
    @BizLogField(fieldDesc = "允许后台下单",logValueParser = "SelectorLogValueParser",parserParams = "{1:'是',0:'否'}")
    private Integer allowBackgroundOrder;

    /**
     * 批次管理
     */
    @BizLogField(isExclude = true)
    private String batchManage;

}
