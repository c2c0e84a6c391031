/*
 * Holds one SKU pricing row for an easypoi spreadsheet and works as a plain mutable value object.
 * The fields carrying @Excel become sheet columns, each with a fixed header, width 25 and an
 * orderNum that places it. The other fields hold cost, margin, salesman and supply-price id data
 * that the row carries without any column. Callers fill an instance through the setters. equals,
 * hashCode and toString then read every field back through the getters, so two rows are equal only
 * when all their values match.
 */
package com.valsalin.ps.model.dto.sku;

import cn.afterturn.easypoi.excel.annotation.Excel;

import java.math.BigDecimal;
import java.util.List;

/**
 * 导出商品dto
 */
public class ExcelSkuDTO {

    /**
     * orderNum, not the order of declaration, sets where a column sits. The annotated fields use
     * the values 1 through 18 with no gaps or repeats. A new column needs the next free number, or
     * the later ones must be renumbered so that two columns do not share a slot.
     */
    @Excel(name = "商品品牌", width = 25, orderNum = "1")
    private String brandName;

    @Excel(name = "商品类目", width = 25, orderNum = "2")
    private String categoryName;

    /**
     * Columns 3 and 4 describe the SPU and columns 5 and 6 the SKU under it. Several rows can
     * share the same spuName and spuCode while differing in skuName, skuCode and barCode.
     */
    @Excel(name = "商品名称", width = 25, orderNum = "3")
    private String spuName;

    @Excel(name = "商品编码", width = 25, orderNum = "4")
    private String spuCode;

    @Excel(name = "规格名称", width = 25, orderNum = "5")
    private String skuName;

    @Excel(name = "规格编码", width = 25, orderNum = "6")
    private String skuCode;

    /**
     * barCode is a String, so the code is written as the text the caller set and is not treated as
     * a number.
     */
    @Excel(name = "条码", width = 25, orderNum = "7")
    private String barCode;

    /**
     * counterPrice, customerPrice and the other BigDecimal columns declare no number format or
     * rounding on their annotations. The value's precision is whatever the caller stored.
     */
    @Excel(name ="专柜价", width = 25, orderNum = "8")
    private BigDecimal counterPrice;

    @Excel(name ="商品客户建议售价", width = 25, orderNum = "9")
    private BigDecimal customerPrice;

    private BigDecimal customerPriceOrCounterPrice;

    /**
     * unitName is column 10 because of its orderNum. It sits right after customerPrice (9) in the
     * sheet even though another field is declared between them.
     */
    @Excel(name="单位名称",width = 25, orderNum = "10")
    private String unitName;

    /**
     * Columns 11 and 12 carry the 原供货价 headers and columns 13 and 14 the current 供货价 headers, so
     * one row can show both supply prices side by side for the pc and df variants. Headers 11 and
     * 12 use ASCII parentheses, while headers 13 to 17 use full-width ones. Any code that finds
     * these columns by header text must match those characters exactly.
     */
    @Excel(name = "原供货价(批采)",width = 25, orderNum = "11")
    private BigDecimal pcModifyPrice;

    @Excel(name = "原供货价(一件代发)",width = 25, orderNum = "12")
    private BigDecimal dfModifyPrice;

    @Excel(name = "供货价（批采）",width = 25, orderNum = "13")
    private BigDecimal pcSupplyPrice;

    @Excel(name = "供货价（一件代发）",width = 25, orderNum = "14")
    private BigDecimal dfSupplyPrice;

    /**
     * effectiveTime is a String and not a date type. The cell shows the text exactly as the caller
     * formatted it, and equals compares that text character by character.
     */
    @Excel(name = "生效时间",width = 25, orderNum = "15")
    private String effectiveTime;

    /**
     * These two freight-cost columns keep the same pc/df split as the supply-price columns above
     * them.
     */
    @Excel(name = "运费成本（批采）",width = 25, orderNum = "16")
    private BigDecimal pcFreightCost;

    @Excel(name = "运费成本（代发）",width = 25, orderNum = "17")
    private BigDecimal dfFreightCost;

    @Excel(name = "调价说明",width = 25, orderNum = "18")
    private String remark;
    /**
     * 成本价
     */
    private BigDecimal costPrice;
    /**
     * 成本价文本
     */
    private String costPriceStr;
    /**
     * SG成本价说明
     */
    private String sgCostPriceDesc;
    /**
     * 品牌管控毛利率
     */
    private String brandGrossProfitRate;

    /**
     * 毛利润
     */
    private BigDecimal grossProfit;

    /**
     * 毛利率
     */
    private String grossProfitRate;
    /**
     * 二级毛利
     */
    private BigDecimal customerGrossProfit;
    /**
     * 二级毛利率
     */
    private String customerGrossProfitRate;
    /**
     * 批采品牌毛利率
     */
    private String pcBrandGrossProfitRate;
    /**
     * 批采毛利润
     */
    private BigDecimal pcGrossProfit;
    /**
     * 批采毛利率
     */
    private String pcGrossProfitRate;
    /**
     * These two fields complete the pc group: brand rate, gross profit, gross-profit rate,
     * customer gross profit and customer gross-profit rate. As in the general group, profits are
     * BigDecimal and rates are String. A rate therefore compares as text, so two rates that differ
     * only in formatting are not equal.
     */
    private BigDecimal pcCustomerGrossProfit;
    private String pcCustomerGrossProfitRate;
    /**
     * 一件代发品牌毛利率
     */
    private String dfBrandGrossProfitRate;
    /**
     * 一件代发毛利润
     */
    private BigDecimal dfGrossProfit;
    /**
     * 一件代发毛利率
     */
    private String dfGrossProfitRate;
    /**
     * The df group mirrors the pc group field for field, with a BigDecimal profit and a String
     * rate for each.
     */
    private BigDecimal dfCustomerGrossProfit;
    private String dfCustomerGrossProfitRate;
    /**
     * 商务员工名称
     */
    private String salesmanName;
    /**
     * 商务员工手机号
     */
    private String salesmanPhone;

    /**
     * The ids list has no column. It is held by reference and is compared as a List in equals and
     * hashCode, so both the order of its elements and its contents count.
     */
    private List<Long> skuSupplyPriceIdList;

    /**
     * Every getter returns the stored reference as is, with no copy and no default for null.
     * equals, hashCode and toString call these getters rather than reading the fields, so a
     * subclass that overrides a getter changes how rows compare and print.
     */
    public String getBrandName() {
        return brandName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getSpuName() {
        return spuName;
    }

    public String getSpuCode() {
        return spuCode;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public String getBarCode() {
        return barCode;
    }

    public BigDecimal getCounterPrice() {
        return counterPrice;
    }

    public BigDecimal getCustomerPrice() {
        return customerPrice;
    }

    /**
     * This returns only what setCustomerPriceOrCounterPrice stored, or null if it was never set.
     * The value is not computed from the two prices next to it.
     */
    public BigDecimal getCustomerPriceOrCounterPrice() {
        return customerPriceOrCounterPrice;
    }

    public String getUnitName() {
        return unitName;
    }

    public BigDecimal getPcModifyPrice() {
        return pcModifyPrice;
    }

    public BigDecimal getDfModifyPrice() {
        return dfModifyPrice;
    }

    public BigDecimal getPcSupplyPrice() {
        return pcSupplyPrice;
    }

    public BigDecimal getDfSupplyPrice() {
        return dfSupplyPrice;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public BigDecimal getPcFreightCost() {
        return pcFreightCost;
    }

    public BigDecimal getDfFreightCost() {
        return dfFreightCost;
    }

    public String getRemark() {
        return remark;
    }

    public BigDecimal getCostPrice() {
        return costPrice;
    }

    public String getCostPriceStr() {
        return costPriceStr;
    }

    public String getSgCostPriceDesc() {
        return sgCostPriceDesc;
    }

    public String getBrandGrossProfitRate() {
        return brandGrossProfitRate;
    }

    public BigDecimal getGrossProfit() {
        return grossProfit;
    }

    public String getGrossProfitRate() {
        return grossProfitRate;
    }

    public BigDecimal getCustomerGrossProfit() {
        return customerGrossProfit;
    }

    public String getCustomerGrossProfitRate() {
        return customerGrossProfitRate;
    }

    public String getPcBrandGrossProfitRate() {
        return pcBrandGrossProfitRate;
    }

    public BigDecimal getPcGrossProfit() {
        return pcGrossProfit;
    }

    public String getPcGrossProfitRate() {
        return pcGrossProfitRate;
    }

    public BigDecimal getPcCustomerGrossProfit() {
        return pcCustomerGrossProfit;
    }

    public String getPcCustomerGrossProfitRate() {
        return pcCustomerGrossProfitRate;
    }

    public String getDfBrandGrossProfitRate() {
        return dfBrandGrossProfitRate;
    }

    public BigDecimal getDfGrossProfit() {
        return dfGrossProfit;
    }

    public String getDfGrossProfitRate() {
        return dfGrossProfitRate;
    }

    public BigDecimal getDfCustomerGrossProfit() {
        return dfCustomerGrossProfit;
    }

    public String getDfCustomerGrossProfitRate() {
        return dfCustomerGrossProfitRate;
    }

    public String getSalesmanName() {
        return salesmanName;
    }

    public String getSalesmanPhone() {
        return salesmanPhone;
    }

    /**
     * This returns the same List instance the setter received. Adding to or removing from it
     * changes this row's equality and hash code without any setter being called.
     */
    public List<Long> getSkuSupplyPriceIdList() {
        return skuSupplyPriceIdList;
    }

    /**
     * The setters do no validation or conversion: null, negative amounts and any BigDecimal scale
     * are stored as given. Because equals and hashCode cover every field, changing any field after
     * a row has been put into a HashSet or used as a HashMap key leaves it filed under its old
     * hash.
     */
    public void setBrandName(final String brandName) {
        this.brandName = brandName;
    }

    public void setCategoryName(final String categoryName) {
        this.categoryName = categoryName;
    }

    public void setSpuName(final String spuName) {
        this.spuName = spuName;
    }

    public void setSpuCode(final String spuCode) {
        this.spuCode = spuCode;
    }

    public void setSkuName(final String skuName) {
        this.skuName = skuName;
    }

    public void setSkuCode(final String skuCode) {
        this.skuCode = skuCode;
    }

    public void setBarCode(final String barCode) {
        this.barCode = barCode;
    }

    /**
     * The BigDecimal keeps the scale it arrives with. 10.0 (unscaled 100, scale 1) and 10.00
     * (unscaled 1000, scale 2) are different values to equals here, even though compareTo would
     * call them equal.
     */
    public void setCounterPrice(final BigDecimal counterPrice) {
        this.counterPrice = counterPrice;
    }

    public void setCustomerPrice(final BigDecimal customerPrice) {
        this.customerPrice = customerPrice;
    }

    /**
     * Setting this has no effect on customerPrice or counterPrice, and setting those two does not
     * update this field.
     */
    public void setCustomerPriceOrCounterPrice(final BigDecimal customerPriceOrCounterPrice) {
        this.customerPriceOrCounterPrice = customerPriceOrCounterPrice;
    }

    public void setUnitName(final String unitName) {
        this.unitName = unitName;
    }

    public void setPcModifyPrice(final BigDecimal pcModifyPrice) {
        this.pcModifyPrice = pcModifyPrice;
    }

    public void setDfModifyPrice(final BigDecimal dfModifyPrice) {
        this.dfModifyPrice = dfModifyPrice;
    }

    public void setPcSupplyPrice(final BigDecimal pcSupplyPrice) {
        this.pcSupplyPrice = pcSupplyPrice;
    }

    public void setDfSupplyPrice(final BigDecimal dfSupplyPrice) {
        this.dfSupplyPrice = dfSupplyPrice;
    }

    public void setEffectiveTime(final String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public void setPcFreightCost(final BigDecimal pcFreightCost) {
        this.pcFreightCost = pcFreightCost;
    }

    public void setDfFreightCost(final BigDecimal dfFreightCost) {
        this.dfFreightCost = dfFreightCost;
    }

    public void setRemark(final String remark) {
        this.remark = remark;
    }

    public void setCostPrice(final BigDecimal costPrice) {
        this.costPrice = costPrice;
    }

    public void setCostPriceStr(final String costPriceStr) {
        this.costPriceStr = costPriceStr;
    }

    public void setSgCostPriceDesc(final String sgCostPriceDesc) {
        this.sgCostPriceDesc = sgCostPriceDesc;
    }

    public void setBrandGrossProfitRate(final String brandGrossProfitRate) {
        this.brandGrossProfitRate = brandGrossProfitRate;
    }

    public void setGrossProfit(final BigDecimal grossProfit) {
        this.grossProfit = grossProfit;
    }

    public void setGrossProfitRate(final String grossProfitRate) {
        this.grossProfitRate = grossProfitRate;
    }

    public void setCustomerGrossProfit(final BigDecimal customerGrossProfit) {
        this.customerGrossProfit = customerGrossProfit;
    }

    public void setCustomerGrossProfitRate(final String customerGrossProfitRate) {
        this.customerGrossProfitRate = customerGrossProfitRate;
    }

    public void setPcBrandGrossProfitRate(final String pcBrandGrossProfitRate) {
        this.pcBrandGrossProfitRate = pcBrandGrossProfitRate;
    }

    public void setPcGrossProfit(final BigDecimal pcGrossProfit) {
        this.pcGrossProfit = pcGrossProfit;
    }

    public void setPcGrossProfitRate(final String pcGrossProfitRate) {
        this.pcGrossProfitRate = pcGrossProfitRate;
    }

    public void setPcCustomerGrossProfit(final BigDecimal pcCustomerGrossProfit) {
        this.pcCustomerGrossProfit = pcCustomerGrossProfit;
    }

    public void setPcCustomerGrossProfitRate(final String pcCustomerGrossProfitRate) {
        this.pcCustomerGrossProfitRate = pcCustomerGrossProfitRate;
    }

    public void setDfBrandGrossProfitRate(final String dfBrandGrossProfitRate) {
        this.dfBrandGrossProfitRate = dfBrandGrossProfitRate;
    }

    public void setDfGrossProfit(final BigDecimal dfGrossProfit) {
        this.dfGrossProfit = dfGrossProfit;
    }

    public void setDfGrossProfitRate(final String dfGrossProfitRate) {
        this.dfGrossProfitRate = dfGrossProfitRate;
    }

    public void setDfCustomerGrossProfit(final BigDecimal dfCustomerGrossProfit) {
        this.dfCustomerGrossProfit = dfCustomerGrossProfit;
    }

    public void setDfCustomerGrossProfitRate(final String dfCustomerGrossProfitRate) {
        this.dfCustomerGrossProfitRate = dfCustomerGrossProfitRate;
    }

    public void setSalesmanName(final String salesmanName) {
        this.salesmanName = salesmanName;
    }

    public void setSalesmanPhone(final String salesmanPhone) {
        this.salesmanPhone = salesmanPhone;
    }

    /**
     * The list itself is stored, not a copy. The caller and this row share it from then on, and
     * setting null is allowed; equals and hashCode treat a null list as a distinct state.
     */
    public void setSkuSupplyPriceIdList(final List<Long> skuSupplyPriceIdList) {
        this.skuSupplyPriceIdList = skuSupplyPriceIdList;
    }

    /**
     * Value equality over every field, in declaration order, stopping at the first field that
     * differs.
     */
    @Override
    public boolean equals(final Object o) {
        // Comparing an instance with itself returns true at once without reading any field.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false here rather than throwing.
        // Any object that is not an ExcelSkuDTO is rejected too.
        if (!(o instanceof ExcelSkuDTO)) return false;
        final ExcelSkuDTO other = (ExcelSkuDTO) o;
        // The other object must also accept this one through canEqual. A subclass that overrides
        // canEqual to accept only its own type is then unequal to a plain ExcelSkuDTO in both
        // directions, which keeps equals symmetric.
        if (!other.canEqual((Object) this)) return false;
        // Each field follows the same null-safe test. Both null counts as a match, exactly one
        // null is a mismatch, and otherwise the values' own equals decides.
        final Object this$brandName = this.getBrandName();
        final Object other$brandName = other.getBrandName();
        if (this$brandName == null ? other$brandName != null : !this$brandName.equals(other$brandName)) return false;
        final Object this$categoryName = this.getCategoryName();
        final Object other$categoryName = other.getCategoryName();
        if (this$categoryName == null ? other$categoryName != null : !this$categoryName.equals(other$categoryName))
            return false;
        final Object this$spuName = this.getSpuName();
        final Object other$spuName = other.getSpuName();
        if (this$spuName == null ? other$spuName != null : !this$spuName.equals(other$spuName)) return false;
        final Object this$spuCode = this.getSpuCode();
        final Object other$spuCode = other.getSpuCode();
        if (this$spuCode == null ? other$spuCode != null : !this$spuCode.equals(other$spuCode)) return false;
        final Object this$skuName = this.getSkuName();
        final Object other$skuName = other.getSkuName();
        if (this$skuName == null ? other$skuName != null : !this$skuName.equals(other$skuName)) return false;
        final Object this$skuCode = this.getSkuCode();
        final Object other$skuCode = other.getSkuCode();
        if (this$skuCode == null ? other$skuCode != null : !this$skuCode.equals(other$skuCode)) return false;
        final Object this$barCode = this.getBarCode();
        final Object other$barCode = other.getBarCode();
        if (this$barCode == null ? other$barCode != null : !this$barCode.equals(other$barCode)) return false;
        // Price fields compare with BigDecimal.equals, which checks scale as well as value. A row
        // holding counterPrice 5.5 is not equal to one holding 5.50.
        final Object this$counterPrice = this.getCounterPrice();
        final Object other$counterPrice = other.getCounterPrice();
        if (this$counterPrice == null ? other$counterPrice != null : !this$counterPrice.equals(other$counterPrice))
            return false;
        final Object this$customerPrice = this.getCustomerPrice();
        final Object other$customerPrice = other.getCustomerPrice();
        if (this$customerPrice == null ? other$customerPrice != null : !this$customerPrice.equals(other$customerPrice))
            return false;
        final Object this$customerPriceOrCounterPrice = this.getCustomerPriceOrCounterPrice();
        final Object other$customerPriceOrCounterPrice = other.getCustomerPriceOrCounterPrice();
        if (this$customerPriceOrCounterPrice == null ? other$customerPriceOrCounterPrice != null : !this$customerPriceOrCounterPrice.equals(other$customerPriceOrCounterPrice))
            return false;
        final Object this$unitName = this.getUnitName();
        final Object other$unitName = other.getUnitName();
        if (this$unitName == null ? other$unitName != null : !this$unitName.equals(other$unitName)) return false;
        final Object this$pcModifyPrice = this.getPcModifyPrice();
        final Object other$pcModifyPrice = other.getPcModifyPrice();
        if (this$pcModifyPrice == null ? other$pcModifyPrice != null : !this$pcModifyPrice.equals(other$pcModifyPrice))
            return false;
        final Object this$dfModifyPrice = this.getDfModifyPrice();
        final Object other$dfModifyPrice = other.getDfModifyPrice();
        if (this$dfModifyPrice == null ? other$dfModifyPrice != null : !this$dfModifyPrice.equals(other$dfModifyPrice))
            return false;
        final Object this$pcSupplyPrice = this.getPcSupplyPrice();
        final Object other$pcSupplyPrice = other.getPcSupplyPrice();
        if (this$pcSupplyPrice == null ? other$pcSupplyPrice != null : !this$pcSupplyPrice.equals(other$pcSupplyPrice))
            return false;
        final Object this$dfSupplyPrice = this.getDfSupplyPrice();
        final Object other$dfSupplyPrice = other.getDfSupplyPrice();
        if (this$dfSupplyPrice == null ? other$dfSupplyPrice != null : !this$dfSupplyPrice.equals(other$dfSupplyPrice))
            return false;
        final Object this$effectiveTime = this.getEffectiveTime();
        final Object other$effectiveTime = other.getEffectiveTime();
        // effectiveTime is compared as text, so the same moment written in two different formats
        // makes two rows unequal.
        if (this$effectiveTime == null ? other$effectiveTime != null : !this$effectiveTime.equals(other$effectiveTime))
            return false;
        final Object this$pcFreightCost = this.getPcFreightCost();
        final Object other$pcFreightCost = other.getPcFreightCost();
        if (this$pcFreightCost == null ? other$pcFreightCost != null : !this$pcFreightCost.equals(other$pcFreightCost))
            return false;
        final Object this$dfFreightCost = this.getDfFreightCost();
        final Object other$dfFreightCost = other.getDfFreightCost();
        if (this$dfFreightCost == null ? other$dfFreightCost != null : !this$dfFreightCost.equals(other$dfFreightCost))
            return false;
        final Object this$remark = this.getRemark();
        final Object other$remark = other.getRemark();
        if (this$remark == null ? other$remark != null : !this$remark.equals(other$remark)) return false;
        final Object this$costPrice = this.getCostPrice();
        final Object other$costPrice = other.getCostPrice();
        if (this$costPrice == null ? other$costPrice != null : !this$costPrice.equals(other$costPrice)) return false;
        final Object this$costPriceStr = this.getCostPriceStr();
        final Object other$costPriceStr = other.getCostPriceStr();
        if (this$costPriceStr == null ? other$costPriceStr != null : !this$costPriceStr.equals(other$costPriceStr))
            return false;
        final Object this$sgCostPriceDesc = this.getSgCostPriceDesc();
        final Object other$sgCostPriceDesc = other.getSgCostPriceDesc();
        if (this$sgCostPriceDesc == null ? other$sgCostPriceDesc != null : !this$sgCostPriceDesc.equals(other$sgCostPriceDesc))
            return false;
        final Object this$brandGrossProfitRate = this.getBrandGrossProfitRate();
        final Object other$brandGrossProfitRate = other.getBrandGrossProfitRate();
        if (this$brandGrossProfitRate == null ? other$brandGrossProfitRate != null : !this$brandGrossProfitRate.equals(other$brandGrossProfitRate))
            return false;
        final Object this$grossProfit = this.getGrossProfit();
        final Object other$grossProfit = other.getGrossProfit();
        if (this$grossProfit == null ? other$grossProfit != null : !this$grossProfit.equals(other$grossProfit))
            return false;
        final Object this$grossProfitRate = this.getGrossProfitRate();
        final Object other$grossProfitRate = other.getGrossProfitRate();
        // Rates are compared as Strings. A rate held as text with a percent sign is not equal to
        // the same rate written as a plain number.
        if (this$grossProfitRate == null ? other$grossProfitRate != null : !this$grossProfitRate.equals(other$grossProfitRate))
            return false;
        final Object this$customerGrossProfit = this.getCustomerGrossProfit();
        final Object other$customerGrossProfit = other.getCustomerGrossProfit();
        if (this$customerGrossProfit == null ? other$customerGrossProfit != null : !this$customerGrossProfit.equals(other$customerGrossProfit))
            return false;
        final Object this$customerGrossProfitRate = this.getCustomerGrossProfitRate();
        final Object other$customerGrossProfitRate = other.getCustomerGrossProfitRate();
        if (this$customerGrossProfitRate == null ? other$customerGrossProfitRate != null : !this$customerGrossProfitRate.equals(other$customerGrossProfitRate))
            return false;
        final Object this$pcBrandGrossProfitRate = this.getPcBrandGrossProfitRate();
        final Object other$pcBrandGrossProfitRate = other.getPcBrandGrossProfitRate();
        if (this$pcBrandGrossProfitRate == null ? other$pcBrandGrossProfitRate != null : !this$pcBrandGrossProfitRate.equals(other$pcBrandGrossProfitRate))
            return false;
        final Object this$pcGrossProfit = this.getPcGrossProfit();
        final Object other$pcGrossProfit = other.getPcGrossProfit();
        if (this$pcGrossProfit == null ? other$pcGrossProfit != null : !this$pcGrossProfit.equals(other$pcGrossProfit))
            return false;
        final Object this$pcGrossProfitRate = this.getPcGrossProfitRate();
        final Object other$pcGrossProfitRate = other.getPcGrossProfitRate();
        if (this$pcGrossProfitRate == null ? other$pcGrossProfitRate != null : !this$pcGrossProfitRate.equals(other$pcGrossProfitRate))
            return false;
        final Object this$pcCustomerGrossProfit = this.getPcCustomerGrossProfit();
        final Object other$pcCustomerGrossProfit = other.getPcCustomerGrossProfit();
        if (this$pcCustomerGrossProfit == null ? other$pcCustomerGrossProfit != null : !this$pcCustomerGrossProfit.equals(other$pcCustomerGrossProfit))
            return false;
        final Object this$pcCustomerGrossProfitRate = this.getPcCustomerGrossProfitRate();
        final Object other$pcCustomerGrossProfitRate = other.getPcCustomerGrossProfitRate();
        if (this$pcCustomerGrossProfitRate == null ? other$pcCustomerGrossProfitRate != null : !this$pcCustomerGrossProfitRate.equals(other$pcCustomerGrossProfitRate))
            return false;
        final Object this$dfBrandGrossProfitRate = this.getDfBrandGrossProfitRate();
        final Object other$dfBrandGrossProfitRate = other.getDfBrandGrossProfitRate();
        if (this$dfBrandGrossProfitRate == null ? other$dfBrandGrossProfitRate != null : !this$dfBrandGrossProfitRate.equals(other$dfBrandGrossProfitRate))
            return false;
        final Object this$dfGrossProfit = this.getDfGrossProfit();
        final Object other$dfGrossProfit = other.getDfGrossProfit();
        if (this$dfGrossProfit == null ? other$dfGrossProfit != null : !this$dfGrossProfit.equals(other$dfGrossProfit))
            return false;
        final Object this$dfGrossProfitRate = this.getDfGrossProfitRate();
        final Object other$dfGrossProfitRate = other.getDfGrossProfitRate();
        if (this$dfGrossProfitRate == null ? other$dfGrossProfitRate != null : !this$dfGrossProfitRate.equals(other$dfGrossProfitRate))
            return false;
        final Object this$dfCustomerGrossProfit = this.getDfCustomerGrossProfit();
        final Object other$dfCustomerGrossProfit = other.getDfCustomerGrossProfit();
        if (this$dfCustomerGrossProfit == null ? other$dfCustomerGrossProfit != null : !this$dfCustomerGrossProfit.equals(other$dfCustomerGrossProfit))
            return false;
        final Object this$dfCustomerGrossProfitRate = this.getDfCustomerGrossProfitRate();
        final Object other$dfCustomerGrossProfitRate = other.getDfCustomerGrossProfitRate();
        if (this$dfCustomerGrossProfitRate == null ? other$dfCustomerGrossProfitRate != null : !this$dfCustomerGrossProfitRate.equals(other$dfCustomerGrossProfitRate))
            return false;
        final Object this$salesmanName = this.getSalesmanName();
        final Object other$salesmanName = other.getSalesmanName();
        if (this$salesmanName == null ? other$salesmanName != null : !this$salesmanName.equals(other$salesmanName))
            return false;
        final Object this$salesmanPhone = this.getSalesmanPhone();
        final Object other$salesmanPhone = other.getSalesmanPhone();
        if (this$salesmanPhone == null ? other$salesmanPhone != null : !this$salesmanPhone.equals(other$salesmanPhone))
            return false;
        // List.equals compares the two lists element by element in order. For example, [3, 7] and
        // [7, 3] are unequal, and an empty list is unequal to null.
        final Object this$skuSupplyPriceIdList = this.getSkuSupplyPriceIdList();
        final Object other$skuSupplyPriceIdList = other.getSkuSupplyPriceIdList();
        if (this$skuSupplyPriceIdList == null ? other$skuSupplyPriceIdList != null : !this$skuSupplyPriceIdList.equals(other$skuSupplyPriceIdList))
            return false;
        // Reaching this line means that every field matched, including the ones that have no
        // spreadsheet column.
        return true;
    }

    /**
     * This returns true for this class and any subclass. A subclass that adds its own fields can
     * narrow it so that equals stays symmetric, as described at the canEqual check in equals.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ExcelSkuDTO;
    }

    /**
     * This hash covers the same fields as equals, so two rows that equals calls equal always get
     * the same hash code.
     */
    @Override
    public int hashCode() {
        // Each step multiplies the running result by 59 and adds the next field's hash code, with
        // 43 standing in for a null field.
        final int PRIME = 59;
        // Starting at 1 instead of 0 keeps the multiplier working from the first field. With
        // brandName null the first step gives 1*59+43 = 102, and a null categoryName then gives
        // 102*59+43 = 6061.
        int result = 1;
        final Object $brandName = this.getBrandName();
        result = result * PRIME + ($brandName == null ? 43 : $brandName.hashCode());
        final Object $categoryName = this.getCategoryName();
        result = result * PRIME + ($categoryName == null ? 43 : $categoryName.hashCode());
        final Object $spuName = this.getSpuName();
        result = result * PRIME + ($spuName == null ? 43 : $spuName.hashCode());
        final Object $spuCode = this.getSpuCode();
        result = result * PRIME + ($spuCode == null ? 43 : $spuCode.hashCode());
        final Object $skuName = this.getSkuName();
        result = result * PRIME + ($skuName == null ? 43 : $skuName.hashCode());
        final Object $skuCode = this.getSkuCode();
        result = result * PRIME + ($skuCode == null ? 43 : $skuCode.hashCode());
        final Object $barCode = this.getBarCode();
        result = result * PRIME + ($barCode == null ? 43 : $barCode.hashCode());
        final Object $counterPrice = this.getCounterPrice();
        // BigDecimal.hashCode also depends on scale, which matches equals: 10.0 and 10.00 are
        // unequal and their hash codes differ too.
        result = result * PRIME + ($counterPrice == null ? 43 : $counterPrice.hashCode());
        final Object $customerPrice = this.getCustomerPrice();
        result = result * PRIME + ($customerPrice == null ? 43 : $customerPrice.hashCode());
        final Object $customerPriceOrCounterPrice = this.getCustomerPriceOrCounterPrice();
        result = result * PRIME + ($customerPriceOrCounterPrice == null ? 43 : $customerPriceOrCounterPrice.hashCode());
        final Object $unitName = this.getUnitName();
        result = result * PRIME + ($unitName == null ? 43 : $unitName.hashCode());
        final Object $pcModifyPrice = this.getPcModifyPrice();
        result = result * PRIME + ($pcModifyPrice == null ? 43 : $pcModifyPrice.hashCode());
        final Object $dfModifyPrice = this.getDfModifyPrice();
        result = result * PRIME + ($dfModifyPrice == null ? 43 : $dfModifyPrice.hashCode());
        final Object $pcSupplyPrice = this.getPcSupplyPrice();
        result = result * PRIME + ($pcSupplyPrice == null ? 43 : $pcSupplyPrice.hashCode());
        final Object $dfSupplyPrice = this.getDfSupplyPrice();
        result = result * PRIME + ($dfSupplyPrice == null ? 43 : $dfSupplyPrice.hashCode());
        final Object $effectiveTime = this.getEffectiveTime();
        result = result * PRIME + ($effectiveTime == null ? 43 : $effectiveTime.hashCode());
        final Object $pcFreightCost = this.getPcFreightCost();
        result = result * PRIME + ($pcFreightCost == null ? 43 : $pcFreightCost.hashCode());
        final Object $dfFreightCost = this.getDfFreightCost();
        result = result * PRIME + ($dfFreightCost == null ? 43 : $dfFreightCost.hashCode());
        final Object $remark = this.getRemark();
        result = result * PRIME + ($remark == null ? 43 : $remark.hashCode());
        final Object $costPrice = this.getCostPrice();
        result = result * PRIME + ($costPrice == null ? 43 : $costPrice.hashCode());
        final Object $costPriceStr = this.getCostPriceStr();
        result = result * PRIME + ($costPriceStr == null ? 43 : $costPriceStr.hashCode());
        final Object $sgCostPriceDesc = this.getSgCostPriceDesc();
        result = result * PRIME + ($sgCostPriceDesc == null ? 43 : $sgCostPriceDesc.hashCode());
        final Object $brandGrossProfitRate = this.getBrandGrossProfitRate();
        result = result * PRIME + ($brandGrossProfitRate == null ? 43 : $brandGrossProfitRate.hashCode());
        final Object $grossProfit = this.getGrossProfit();
        result = result * PRIME + ($grossProfit == null ? 43 : $grossProfit.hashCode());
        final Object $grossProfitRate = this.getGrossProfitRate();
        // Rate fields hash as Strings, so a rate's formatting affects the hash just as it affects
        // equals.
        result = result * PRIME + ($grossProfitRate == null ? 43 : $grossProfitRate.hashCode());
        final Object $customerGrossProfit = this.getCustomerGrossProfit();
        result = result * PRIME + ($customerGrossProfit == null ? 43 : $customerGrossProfit.hashCode());
        final Object $customerGrossProfitRate = this.getCustomerGrossProfitRate();
        result = result * PRIME + ($customerGrossProfitRate == null ? 43 : $customerGrossProfitRate.hashCode());
        final Object $pcBrandGrossProfitRate = this.getPcBrandGrossProfitRate();
        result = result * PRIME + ($pcBrandGrossProfitRate == null ? 43 : $pcBrandGrossProfitRate.hashCode());
        final Object $pcGrossProfit = this.getPcGrossProfit();
        result = result * PRIME + ($pcGrossProfit == null ? 43 : $pcGrossProfit.hashCode());
        final Object $pcGrossProfitRate = this.getPcGrossProfitRate();
        result = result * PRIME + ($pcGrossProfitRate == null ? 43 : $pcGrossProfitRate.hashCode());
        final Object $pcCustomerGrossProfit = this.getPcCustomerGrossProfit();
        result = result * PRIME + ($pcCustomerGrossProfit == null ? 43 : $pcCustomerGrossProfit.hashCode());
        final Object $pcCustomerGrossProfitRate = this.getPcCustomerGrossProfitRate();
        result = result * PRIME + ($pcCustomerGrossProfitRate == null ? 43 : $pcCustomerGrossProfitRate.hashCode());
        final Object $dfBrandGrossProfitRate = this.getDfBrandGrossProfitRate();
        result = result * PRIME + ($dfBrandGrossProfitRate == null ? 43 : $dfBrandGrossProfitRate.hashCode());
        final Object $dfGrossProfit = this.getDfGrossProfit();
        result = result * PRIME + ($dfGrossProfit == null ? 43 : $dfGrossProfit.hashCode());
        final Object $dfGrossProfitRate = this.getDfGrossProfitRate();
        result = result * PRIME + ($dfGrossProfitRate == null ? 43 : $dfGrossProfitRate.hashCode());
        final Object $dfCustomerGrossProfit = this.getDfCustomerGrossProfit();
        result = result * PRIME + ($dfCustomerGrossProfit == null ? 43 : $dfCustomerGrossProfit.hashCode());
        final Object $dfCustomerGrossProfitRate = this.getDfCustomerGrossProfitRate();
        result = result * PRIME + ($dfCustomerGrossProfitRate == null ? 43 : $dfCustomerGrossProfitRate.hashCode());
        final Object $salesmanName = this.getSalesmanName();
        result = result * PRIME + ($salesmanName == null ? 43 : $salesmanName.hashCode());
        final Object $salesmanPhone = this.getSalesmanPhone();
        result = result * PRIME + ($salesmanPhone == null ? 43 : $salesmanPhone.hashCode());
        final Object $skuSupplyPriceIdList = this.getSkuSupplyPriceIdList();
        // List.hashCode depends on order, so [3, 7] and [7, 3] usually hash differently, which is
        // consistent with equals.
        result = result * PRIME + ($skuSupplyPriceIdList == null ? 43 : $skuSupplyPriceIdList.hashCode());
        // int arithmetic wraps on overflow without error, so after many fields the result can be
        // any int, negative ones included.
        return result;
    }

    /**
     * This lists every field as name=value in declaration order, including the fields that have no
     * spreadsheet column.
     */
    @Override
    public String toString() {
        // String concatenation prints a null field as the word null. BigDecimal values print
        // through their toString, and the id list prints in its own bracketed form.
        return "ExcelSkuDTO(brandName=" + this.getBrandName() + ", categoryName=" + this.getCategoryName() + ", spuName=" + this.getSpuName() + ", spuCode=" + this.getSpuCode() + ", skuName=" + this.getSkuName() + ", skuCode=" + this.getSkuCode() + ", barCode=" + this.getBarCode() + ", counterPrice=" + this.getCounterPrice() + ", customerPrice=" + this.getCustomerPrice() + ", customerPriceOrCounterPrice=" + this.getCustomerPriceOrCounterPrice() + ", unitName=" + this.getUnitName() + ", pcModifyPrice=" + this.getPcModifyPrice() + ", dfModifyPrice=" + this.getDfModifyPrice() + ", pcSupplyPrice=" + this.getPcSupplyPrice() + ", dfSupplyPrice=" + this.getDfSupplyPrice() + ", effectiveTime=" + this.getEffectiveTime() + ", pcFreightCost=" + this.getPcFreightCost() + ", dfFreightCost=" + this.getDfFreightCost() + ", remark=" + this.getRemark() + ", costPrice=" + this.getCostPrice() + ", costPriceStr=" + this.getCostPriceStr() + ", sgCostPriceDesc=" + this.getSgCostPriceDesc() + ", brandGrossProfitRate=" + this.getBrandGrossProfitRate() + ", grossProfit=" + this.getGrossProfit() + ", grossProfitRate=" + this.getGrossProfitRate() + ", customerGrossProfit=" + this.getCustomerGrossProfit() + ", customerGrossProfitRate=" + this.getCustomerGrossProfitRate() + ", pcBrandGrossProfitRate=" + this.getPcBrandGrossProfitRate() + ", pcGrossProfit=" + this.getPcGrossProfit() + ", pcGrossProfitRate=" + this.getPcGrossProfitRate() + ", pcCustomerGrossProfit=" + this.getPcCustomerGrossProfit() + ", pcCustomerGrossProfitRate=" + this.getPcCustomerGrossProfitRate() + ", dfBrandGrossProfitRate=" + this.getDfBrandGrossProfitRate() + ", dfGrossProfit=" + this.getDfGrossProfit() + ", dfGrossProfitRate=" + this.getDfGrossProfitRate() + ", dfCustomerGrossProfit=" + this.getDfCustomerGrossProfit() + ", dfCustomerGrossProfitRate=" + this.getDfCustomerGrossProfitRate() + ", salesmanName=" + this.getSalesmanName() + ", salesmanPhone=" + this.getSalesmanPhone() + ", skuSupplyPriceIdList=" + this.getSkuSupplyPriceIdList() + ")";
    }

}
