package com.valsalin.ps.model.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.anntation.BizLogField;
import com.valsalin.framework.model.anntation.BizLogTable;
import lombok.Data;

import java.util.List;

/**
 * <p>
 * 标签
 * </p>
 *
 */
@Data
@TableName("ps_tag")
@BizLogTable(logTableName = "ps_log", operateTableDesc = "标签", isInsertEnabled = true)
public class PsTag extends BaseDo {
    /**
     * 标签名称
     */
    @BizLogField(fieldDesc = "标签名称")
    private String name;
    /**
     * 颜色
     */
    @BizLogField(fieldDesc = "字体颜色")
    private String color;
    /**
     * 状态 1未启用 2已启用 3停用
     */
    @BizLogField(fieldDesc = "标签状态", logValueParser = "SelectorLogValueParser", parserParams = "{1:'未启用',2:'已启用',3:'停用'}")
    private String status;
    /**
     * 适用场景
     */
    @BizLogField(fieldDesc = "应用场景", logValueParser = "SelectorLogValueParser", parserParams = "{1:'商品中心',2:'商城平台',3:'客户中心'}")
    private String scenario;

    /**
     * 适用场景
     */
    @TableField(exist = false)
    private List<Integer> scenarios;

    /**
     * 适用场景翻译
     */
    @TableField(exist = false)
    private String scenariosNames;

    /**
     * 标签分类
     */
    private Long tagCategory;
    /**
     * 标签分类名称
     */
    @TableField(exist = false)
    private String tagCategoryName;
    /**
     * 标签分类的标签类型
     */
    private Integer labelType;
    /**
     * 标签分类的标签类型Name
     */
    @TableField(exist = false)
    private String labelTypeName;
    /**
     * 备注
     */
    @BizLogField(fieldDesc = "备注")
    private String remark;
}
