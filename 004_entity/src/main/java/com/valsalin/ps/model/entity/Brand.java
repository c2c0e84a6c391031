/*
 * Maps a brand record to the ps_brand table through MyBatis-Plus, with Lombok generating the
 * accessors. Each field carries a business-log annotation: most give a display label, some turn
 * stored codes into labels through a selector parser, and the country id, class id and labels
 * fields are excluded from logging. Both gross profit rates are also tagged as sensitive with
 * their table columns. brandLabels is marked as not existing in the table, so the mapping neither
 * reads nor writes it.
 */
package com.valsalin.ps.model.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.anntation.BizLogField;
import com.valsalin.framework.model.anntation.BizLogTable;
import com.valsalin.framework.model.anntation.SensitiveColumn;
import lombok.Data;

import java.math.BigDecimal;

/**
 * The class-level log annotation sends brand changes to the ps_log table under the description
 * shown, with isInsertEnabled set to true. For the selector fields, parserParams gives the
 * code-to-label table. For example, a stored status of 2 pairs with '启用'. isVirtualBrand and
 * isMoneySampleInvoice keep their codes as strings but use the same pattern.
 */
@Data
@TableName("ps_brand")
@BizLogTable(logTableName = "ps_log", operateTableDesc = "品牌管理", isInsertEnabled = true)
public class Brand extends BaseDo {

    /**
     * Fixed serialization version for this entity. Changing it makes previously serialized
     * instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 品牌编码
     */
    @BizLogField(fieldDesc = "品牌编码")
    private String code;

    /**
     * 品牌名称
     */
    @BizLogField(fieldDesc = "品牌名称")
    private String name;

    /**
     * 品牌英文名称
     */
    @BizLogField(fieldDesc = "品牌英文名称")
    private String englishName;

    /**
     * 国家id
     */
    @BizLogField(isExclude = true)
    private Integer districtCountryId;

    /**
     * 国籍
     */
    @BizLogField(fieldDesc = "国籍")
    private String countryName;

    /**
     * 品牌分类值
     */
    @BizLogField(fieldDesc = "品牌分类")
    private String brandClassValue;
    /**
     * 品牌分类ID
     */
    @BizLogField(isExclude = true)
    private Integer brandClassId;

    /**
     * 启用状态：1未启用，2启用，3停用
     */
    @BizLogField(fieldDesc = "启用状态", logValueParser = "SelectorLogValueParser", parserParams = "{1:'未启用',2:'启用',3:'停用'}")
    private Integer status;

    /**
     * 品牌logo
     */
    @BizLogField(fieldDesc = "品牌logo")
    private String logoUrl;

    /**
     * 品牌毛利率
     */
    @BizLogField(fieldDesc = "品牌毛利率批采")
    @SensitiveColumn(tableColumn = "ps_brand.gross_profit_rate")
    private BigDecimal grossProfitRate;

    /**
     * 有金额的中小样是否允许开票
     */
    @BizLogField(fieldDesc = "有金额的中小样是否允许开票", logValueParser = "SelectorLogValueParser", parserParams = "{1:'是',0:'否'}")
    private String isMoneySampleInvoice;

    /**
     * 品牌毛利率一件代发
     */
    @BizLogField(fieldDesc = "品牌毛利率一件代发")
    @SensitiveColumn(tableColumn = "ps_brand.gross_profit_rate_one_shipment")
    private BigDecimal grossProfitRateOneShipment;

    /**
     * 是否虚拟品牌：0大贸，1虚拟，2跨境
     */
    @BizLogField(fieldDesc = "是否虚拟品牌", logValueParser = "SelectorLogValueParser", parserParams = "{0:'大贸',1:'虚拟',2:'跨境'}")
    private String isVirtualBrand;

    /**
     * 默认授权书模板
     */
    @BizLogField(fieldDesc = "默认授权书模板")
    private String templateType;

    /**
     * 成立年份
     */
    @BizLogField(fieldDesc = "成立年份")
    private String foundedYear;

    /**
     * 品牌理念
     */
    @BizLogField(fieldDesc = "品牌理念")
    private String brandIdea;

    /**
     * 品牌标签
     */
    @TableField(exist = false)
    @BizLogField(isExclude = true)
    private String brandLabels;

    /**
     * 品牌简介
     */
    @BizLogField(fieldDesc = "品牌简介")
    private String brandBriefIntro;

    /**
     * 图文详情
     */
    @BizLogField(fieldDesc = "图文详情")
    private String details;

    /**
     * 品牌名称首字母
     */
    @BizLogField(fieldDesc = "品牌名称首字母")
    private String firstLetter;

    /**
     * 品牌国家首字母
     */
    @BizLogField(fieldDesc = "品牌国家首字母")
    private String countryFirstLetter;

}
