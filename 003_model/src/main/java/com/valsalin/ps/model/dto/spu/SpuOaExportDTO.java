/*
 * Describes one product row for an EasyPOI Excel export. Each @Excel field becomes a column under
 * the shared "商品信息" group header, placed by its orderNum. The skuOaExportList collection expands
 * into sub-rows under "规格信息". needMerge on the product columns merges each product cell vertically
 * across that product's spec rows, so a product with three specs spans three rows with one merged
 * cell per product column.
 */
package com.valsalin.ps.model.dto.spu;

import cn.afterturn.easypoi.excel.annotation.Excel;
import cn.afterturn.easypoi.excel.annotation.ExcelCollection;

import com.valsalin.ps.model.dto.sku.SkuOaExportDTO;
import lombok.Data;

import java.util.List;

@Data
public class SpuOaExportDTO {

    @Excel(name = "商品名称", width = 25, height = 25, orderNum = "1", needMerge = true, groupName = "商品信息")
    private String name;

    @Excel(name = "商品编码", width = 25, height = 25, orderNum = "2", needMerge = true, groupName = "商品信息")
    private String code;

    @Excel(name = "商品类目", width = 25, height = 25, orderNum = "3", needMerge = true, groupName = "商品信息")
    private String psCategoryName;

    /**
     * The replace pairs turn the stored code into a label in the cell: a classify of 4 is written
     * as "组合", and 6 as "虚拟商品".
     */
    @Excel(name = "商品类型", width = 25, height = 25, orderNum = "4", replace = {"正装_1", "中小样_2", "打包价_3", "组合_4", "物料赠品_5", "虚拟商品_6"}, needMerge = true, groupName = "商品信息")
    private Integer classify;

    @Excel(name = "品牌", width = 25, height = 25, orderNum = "5", needMerge = true, groupName = "商品信息")
    private String psBrandName;

    @Excel(name = "品牌所属国", width = 25, height = 25, orderNum = "6", needMerge = true, groupName = "商品信息")
    private String psBrandCountryName;

    @Excel(name = "产地", width = 25, height = 25, orderNum = "7", needMerge = true, groupName = "商品信息")
    private String productionPlace;

    @Excel(name = "商品状态", width = 25, height = 25, orderNum = "8", replace = {"未启用_1", "启用_2", "停用_3"}, needMerge = true, groupName = "商品信息")
    private Integer status;

    @Excel(name = "商品审核状态", width = 25, height = 25, orderNum = "9", replace = {"未审核_1", "待审核（新增）_2", "待审核（修改）_3", "待审核（启用）_4", "审核通过_5", "审核驳回（新增）_6", "审核驳回（修改）_7", "审核驳回（启用）_8"}, needMerge = true, groupName = "商品信息")
    private Integer checkStatus;

    @Excel(name = "航空禁用", width = 25, height = 25, orderNum = "10", replace = {"否_0", "是_1"}, needMerge = true, groupName = "商品信息")
    private Integer isAviationBan;

    @Excel(name = "商品基本单位", width = 25, height = 25, orderNum = "11", needMerge = true, groupName = "商品信息")
    private String psUnitName;

    private Integer moneyType;

    @Excel(name = "价格币别", width = 25, height = 25, orderNum = "12", needMerge = true, groupName = "商品信息")
    private String moneyTypeName;

    @Excel(name = "发票项目名称", width = 25, height = 25, orderNum = "13", needMerge = true, groupName = "商品信息")
    private String invoiceItemName;

    @Excel(name = "保质期", width = 25, height = 25, orderNum = "14", needMerge = true, groupName = "商品信息")
    private String shelfLifeName;

    @Excel(name = "是否一件代发", width = 25, height = 25, orderNum = "15", replace = {"否_0", "是_1"}, needMerge = true, groupName = "商品信息")
    private Integer wholesale;

    /**
     * orderNum "16" places the nested spec columns after the fifteen product columns, which are
     * numbered 1 to 15.
     */
    @ExcelCollection(name = "规格信息", orderNum = "16")
    private List<SkuOaExportDTO> skuOaExportList;
}
