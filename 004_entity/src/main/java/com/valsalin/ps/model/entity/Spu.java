/*
 * Maps the ps_spu table, one row per product, as a MyBatis-Plus entity whose accessors, equals,
 * hashCode and toString come from Lombok; equals and hashCode ignore the inherited BaseDo fields
 * because callSuper is false. The BizLogTable and BizLogField annotations set which changes go to
 * the ps_log business log and how they show there. Fields with a fieldDesc are logged under that
 * label, and fields marked isExclude are left out. SelectorLogValueParser turns stored integer
 * codes into the labels in parserParams. The three org salesman fields use the IGNORED update
 * strategy, so MyBatis-Plus writes them on every update even when they are null, which lets an
 * update clear an assigned salesman.
 */
package com.valsalin.ps.model.entity;

import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.anntation.BizLogField;
import com.valsalin.framework.model.anntation.BizLogTable;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Date;

/**
 * <p>
 * spu
 * </p>
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("ps_spu")
@BizLogTable(logTableName = "ps_log", operateTableDesc = "商品")
public class Spu extends BaseDo {

    /**
     * Fixes the serialization identifier, so changing it stops instances serialized under the old
     * value from deserializing into this class.
     */
    private static final long serialVersionUID = 1L;


    /**
     * 编码
     */
    @BizLogField(fieldDesc = "商品编码")
    private String code;


    /**
     * 名称
     */
    @BizLogField(fieldDesc = "商品名称")
    private String name;

    /**
     * Holds how a combined product's name is set; the log parser shows 2 as manual input and 1 as
     * automatic concatenation, so a stored 1 is logged with the automatic label. Unlike the other
     * selector fields, the codes here run with 2 first.
     */
    @BizLogField(fieldDesc = "组合商品名称控制", logValueParser = "SelectorLogValueParser", parserParams = "{2:'手动输入', 1:'自动拼接'}")
    private Integer comSpuNameControl;

    /**
     * OA带过来的编码
     */
    @BizLogField(isExclude = true)
    private String oaId;

    /**
     * 商品分类
     */
    @BizLogField(isExclude = true)
    private Long psCategoryId;

    /**
     * 类目名称
     */
    @BizLogField(fieldDesc = "类目名称")
    private String psCategoryName;
    /** 全路径类目名称 */
	@BizLogField(fieldDesc = "全路径类目名称")
	private String psCategoryWholeName;


    /**
     * 品牌
     */
    @BizLogField(isExclude = true)
    private Long psBrandId;
    /**
     * 品牌名称
     */
    @BizLogField(fieldDesc = "品牌名称")
    private String psBrandName;
    /**
     * 品牌国家名称
     */
    @BizLogField(fieldDesc = "品牌国家名称")
    private String psBrandCountryName;


    /**
     * 商品类型 1：正装；2：中小样；3：套装商品；4：组合商品；5：物料赠品；6：虚拟商品
     */
    @BizLogField(fieldDesc = "商品类型", logValueParser = "SelectorLogValueParser", parserParams = "{1:'正装', 2:'中小样',3:'套装商品', 4:'组合商品', 5:'物料赠品', 6:'虚拟商品'}")
    private Integer classify;

    /**
     * spu类型
     */
    @BizLogField(isExclude = true)
    private Integer skuType;

    /**
     * 币别 1：人民币、2：美元、3：港元
     */
    @BizLogField(fieldDesc = "币别", logValueParser = "SelectorLogValueParser", parserParams = "{1:'人民币', 2:'美元',3:'港元'}")
    private Integer moneyType;
    /**
     * 税收编码
     */
    @BizLogField(fieldDesc = "税收编码")
    private String taxCode;
    /**
     * 是否航空禁用 0否  1是
     */
    @BizLogField(fieldDesc = "是否航空禁用", logValueParser = "SelectorLogValueParser", parserParams = "{0:'否', 1:'是'}")
    private Integer isAviationBan;
    /**
     * 单位
     */
    @BizLogField(isExclude = true)
    private Long psUnitId;

    /**
     * Only the unit name is logged, while psUnitId is excluded, so the log shows the readable unit
     * rather than its key; category and brand follow the same pattern of excluding the id and
     * logging the name.
     */
    @BizLogField(fieldDesc = "单位")
    private String psUnitName;


    /**
     * 审核状态
     */
    @BizLogField(fieldDesc = "商品审核状态", logValueParser = "SelectorLogValueParser", parserParams = "{1:'未审核', 2:'待审核（新增）',3:'待审核（修改）',4:'待审核（启用）',5:'审核通过',6:'审核驳回（新增）',7:'审核驳回（修改）',8:'审核驳回（启用）'}")
    private Integer checkStatus;

    /**
     * 商品状态
     */
    @BizLogField(fieldDesc = "商品状态", logValueParser = "SelectorLogValueParser", parserParams = "{1:'未启用', 2:'启用',3:'停用'}")
    private Integer status;


    /**
     * 产地
     */
    @BizLogField(fieldDesc = "产地")
    private String productionPlace;

    /**
     * 发票项目名称
     */
    @BizLogField(fieldDesc = "发票项目名称")
    private String invoiceItemName;

    /**
     * 保质期
     */
    @BizLogField(fieldDesc = "保质期")
    private Integer shelfLife;

    /**
     * 保质期单位
     */
    @BizLogField(fieldDesc = "保质期单位", logValueParser = "SelectorLogValueParser", parserParams = "{1:'日', 2:'周', 3:'月', 4:'年'}")
    private Integer shelfLifeUnit;
    /**
     * 卖点
     */
    @BizLogField(fieldDesc = "卖点")
    private String sellingPoint;
    /**
     * 图文详情
     */
    @BizLogField(fieldDesc = "图文详情")
    private String details;

    /**
     * 组织业务员id
     */
    @BizLogField(isExclude = true)
    @TableField(updateStrategy = FieldStrategy.IGNORED)
    private Long orgSalesmanId;

    /**
     * 组织业务员编码
     */
    @BizLogField(isExclude = true)
    @TableField(updateStrategy = FieldStrategy.IGNORED)
    private String orgSalesmanCode;

    /**
     * 负责业务员名称
     */
    @BizLogField(fieldDesc = "负责业务员")
    @TableField(updateStrategy = FieldStrategy.IGNORED)
    private String orgSalesmanName;
    /**
     * 是否一件代发 0否 1是
     */
    @BizLogField(fieldDesc = "是否一件代发", logValueParser = "SelectorLogValueParser", parserParams = "{0:'否', 1:'是'}")
    private Integer wholesale;
    /**
     * 分摊规则 1按供货价，2按固定比例
     */
    @BizLogField(fieldDesc = "分摊规则", logValueParser = "SelectorLogValueParser", parserParams = "{1:'按供货价分摊', 2:'按固定比例分摊'}")
    private String allocationRule;

    /**
     * 所属公司
     */
    @BizLogField(isExclude = true)
    private String ownerCode;
    /**
     * 复核人id
     */
    @BizLogField(isExclude = true)
    private Long checkUserId;
    /**
     * 复核人
     */
    @BizLogField(fieldDesc = "复核人")
    private String checkUserName;
    /**
     * 复核时间
     */
    @BizLogField(fieldDesc = "复核时间")
    private Date checkTime;
    /** 是否推送4J商城 */
    private String isPushMallFourJ;
    /** 当前销售单位 */
    private String currentSalesUnit;

}
