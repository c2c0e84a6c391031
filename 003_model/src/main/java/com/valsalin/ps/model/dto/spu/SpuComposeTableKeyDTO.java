/*
 * Each field is one String header text of the combined goods detail table, so any column can be
 * labeled or left null. @Builder fills them by name; since @NoArgsConstructor is also present,
 * @Builder needs the explicit @AllArgsConstructor, and removing it stops compilation.
 */
package com.valsalin.ps.model.dto.spu;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 组合商品明细表头
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class SpuComposeTableKeyDTO implements Serializable {

    /**
     * The all-args constructor takes these fields in declared order, so moving one shifts which
     * argument fills it for positional callers; builder calls by name are unaffected.
     */
    private String barCode;
    private String checkStatus;
    private String classify;
    private String code;
    private String composeNumber;
    private String counterPrice;
    private String customerPrice;
    private String detailCounterPrice;
    private String detailPsUnitName;
    private String detailRetailPrice;
    private String grossWeight;
    private String high;
    private String invoiceItemName;
    private String isAviationBan;
    private String kyThirdPlatformCode;
    private String length;
    private String moneyTypeName;
    private String name;
    private String netWeight;
    private String packingQty;
    private String psBrandName;
    private String psCategoryName;
    private String psUnitName;
    private String retailPrice;
    private String skuBarCode;
    private String skuCode;
    private String skuName;
    private String skuNameCode;
    private String skuPsUnitName;
    private String specName;
    private String specValue;
    private String spuNameCode;
    private String status;
    private String type;
    private String volume;
    private String wide;
    private String wmsThirdPlatformCode;
    private String detailCustomerPrice;
    private String allocationRule;
    private String sgCostPrice;
    private String sgCostPriceNum;
    private String totalSgCostPrice;
    private String allocationRatio;
    private String wholesale;
}
