package com.valsalin.ps.model.dto.sku;

import java.math.BigDecimal;

import lombok.Data;

/**
 * SKU列表导出
 */
@Data
public class ExcelSkuListDTO {

    /**
     * 品牌名称
     */
    private String brandName;

    /**
     * 平台品类名称
     */
    private String categoryName;

    /**
     * SPU名称
     */
    private String spuName;

    /**
     * SPU编码
     */
    private String spuCode;

    /**
     * SKU名称
     */
    private String skuName;

    /**
     * SKU编码
     */
    private String skuCode;

    /**
     * 条形码
     */
    private String barCode;

    /**
     * 零售单价
     */
    private BigDecimal counterPrice;

    /**
     * 单位
     */
    private String unitName;

    /**
     * 修改价-建议零售价、正式零售价
     */
    private BigDecimal modifyPrice;

    /**
     * 供货价/调拨价格
     */
    private BigDecimal supplyPrice;

    /**
     * 定价生效时间
     */
    private String effectiveTime;

    /**
     * 备注
     */
    private String remark;

    /**
     * 成本价
     */
    private BigDecimal costPrice;

    /**
     * 成本价显示格式
     */
    private String costPriceStr;

    /**
     * 品牌毛利率
     */
    private String brandGrossProfitRate;

    /**
     * 毛利
     */
    private BigDecimal grossProfit;

    /**
     * 毛利率
     */
    private String grossProfitRate;

    /**
     * 客户毛利
     */
    private BigDecimal customerGrossProfit;

    /**
     * 客户毛利率
     */
    private String customerGrossProfitRate;

    /**
     * 正式供货价
     */
    private BigDecimal customerPrice;

    /**
     * 上海供货价
     */
    private BigDecimal pcSupplyPrice;

    /**
     * 成本价描述
     */
    private String sgCostPriceDesc;

    /**
     * 东风仓供货价
     */
    private BigDecimal dfSupplyPrice;

    /**
     * 上海仓运费成本
     */
    private BigDecimal pcFreightCost;

    /**
     * 东风仓运费成本
     */
    private BigDecimal dfFreightCost;

    /**
     * 品牌毛利率
     */
    private String pcBrandGrossProfitRate;

    /**
     * 毛利
     */
    private BigDecimal pcGrossProfit;

    /**
     * 毛利率
     */
    private String pcGrossProfitRate;

    /**
     * 客户毛利
     */
    private BigDecimal pcCustomerGrossProfit;

    /**
     * 客户毛利率
     */
    private String pcCustomerGrossProfitRate;

    /**
     * 品牌毛利率
     */
    private String dfBrandGrossProfitRate;

    /**
     * 毛利
     */
    private BigDecimal dfGrossProfit;

    /**
     * 毛利率
     */
    private String dfGrossProfitRate;

    /**
     * 客户毛利
     */
    private BigDecimal dfCustomerGrossProfit;

    /**
     * 客户毛利率
     */
    private String dfCustomerGrossProfitRate;

    /**
     * 客户价或零售价
     */
    private BigDecimal customerPriceOrCounterPrice;

    /**
     * 业务员名称
     */
    private String salesmanName;

    /**
     * 业务员手机号
     */
    private String salesmanPhone;
}
