/*
 * Holds one product row for spreadsheet export through EasyPOI. Each field with an @Excel
 * annotation becomes a column, ordered by orderNum from 1 to 13, and Lombok @Data generates the
 * accessors. The replace arrays pair a label with a stored code as "label_code", so a classify of
 * 4 is written as 组合. Fields without @Excel get no column from annotation-driven export.
 */
package com.valsalin.ps.model.dto.spu;

import cn.afterturn.easypoi.excel.annotation.Excel;
import lombok.Data;

import java.util.Date;

/**
 * 对象功能:商品导出
 */
@Data
public class SpuExportDTO {

    /**
     * 主键id
     */
    private Long spuId;

    /**
     * 商品名称
     */
    @Excel(name = "商品名称", width = 25, height = 50, orderNum = "1")
    private String spuName;

    /**
     * 商品编码
     */
    @Excel(name = "商品编码", width = 25, height = 50, orderNum = "2")
    private String spuCode;

    /**
     * 商品名称编码
     */
    private String spuNameCode;

    /**
     * 商品所属类目
     */
    @Excel(name = "商品类目", width = 25, height = 50, orderNum = "3")
    private String psCategoryName;


    /**
     * 商品类型 1正装 2中小样 3打包价 4组合 5物料赠品 6虚拟商品
     */
    @Excel(name = "商品类型", width = 25, height = 50, orderNum = "4", replace = {"正装_1", "中小样_2", "打包价_3", "组合_4", "物料赠品_5", "虚拟商品_6"})
    private Integer classify;
    
    //商品分类
    private String classifyName;


    /**
     * 商品品牌
     */
    @Excel(name = "品牌", width = 25, height = 50, orderNum = "5")
    private String psBrandName;

    /**
     * 品牌所属国
     */
    @Excel(name = "品牌所属国", width = 25, height = 50, orderNum = "6")
    private String psBrandCountryName;

    /**
     * 产地
     */
    @Excel(name = "产地", width = 25, height = 50, orderNum = "7")
    private String productionPlace;

    /**
     * 商品状态：1 未启用，2 启用，3 停用
     */
    @Excel(name = "商品状态", width = 25, height = 50, orderNum = "8", replace = {"未启用_1", "启用_2", "停用_3"})
    private Integer status;

    /**
     * Text form of status with no column of its own; the status column takes its label from the
     * replace mapping, so 2 prints as 启用.
     */
    private String statusName;

    /**
     * 商品审核
     * 未审核 1
     * 待审核（新增）2
     * 待审核（修改）3
     * 待审核（启用）4
     * 审核通过 5
     * 审核驳回（新增）6
     * 审核驳回（修改）7
     * 审核驳回（启用）8
     */
    @Excel(name = "商品审核状态", width = 25, height = 50, orderNum = "9", replace = {"未审核_1", "待审核（新增）_2", "待审核（修改）_3", "待审核（启用）_4", "审核通过_5", "审核驳回（新增）_6", "审核驳回（修改）_7", "审核驳回（启用）_8"})
    private Integer checkStatus;

    /**
     * Has no column; the checkStatus column maps 5 to 审核通过 by itself.
     */
    private String checkStatusName;

    /**
     * 是否是航空禁运:0否 1是
     */
    @Excel(name = "航空禁用", width = 25, height = 50, orderNum = "10", replace = {"否_0", "是_1"})
    private Integer isAviationBan;

    /**
     * Has no column; the isAviationBan column maps 0 and 1 to 否 and 是.
     */
    private String isAviationBanName;

    /**
     * 商品基本单位
     */
    @Excel(name = "商品基本单位", width = 25, height = 50, orderNum = "11")
    private String spuUnitName;


    /**
     * 价格币别 1人民币 2美元 3港元
     */
    @Excel(name = "价格币别", width = 25, height = 50, orderNum = "12", replace = {"人民币_1", "美元_2", "港元_3"})
    private Integer moneyType;
    
    /**
     * Has no column; the moneyType column maps 3 to 港元.
     */
    private String moneyTypeName;
    


    /**
     * 商品创建时间
     */
    @Excel(name = "创建时间", width = 25, height = 50, orderNum = "13",format = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;
    /**
     * Has no column; the createTime column formats the Date itself with the pattern yyyy-MM-dd
     * HH:mm:ss.
     */
    private String createTimeStr;

    private String checkUserName;

    /**
     * 审核时间
     */
    private Date checkTime;
    private String checkTimeStr;

    private String ownerCode;

    private String ownerCodeListName;

    /**
     * Unannotated, like isWholesale below, so neither gets a column.
     */
    private Integer wholesale;
    
    

    private String isWholesale;

    private String createUserName;
}
