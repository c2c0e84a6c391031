/*
 * Header texts for the approval bill detail table, one String per column, so a column left unset
 * is null. Since @NoArgsConstructor is present, @Builder depends on the explicit
 * @AllArgsConstructor, whose parameters follow the field order below, so reordering fields changes
 * positional calls.
 */
package com.valsalin.ps.model.dto.supplyprice;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 审批单明细表头
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ApprovalTableKeyDTO implements Serializable {

    private String barCode;
    private String clue;
    private String counterPrice;
    private String inDate;
    private String brandName;
    private String categoryName;
    private String remark;
    private String skuCode;
    private String skuName;
    private String supplyPrice;
    private String unitName;
    private String sgCostPriceStr;
    private String brandGrossProfitRate;
    private String sgCostPriceDesc;
    private String customerPrice;
    private String customerGrossProfit;
    private String customerGrossProfitRate;
    private String freightCost;
    private String dfSupplyPrice;
    private String pcSupplyPrice;
    private String customerPriceOrCounterPrice;
}
