/*
 * One String header text per column of the goods detail table, so an unlabeled column is null.
 * With @NoArgsConstructor present, @Builder relies on the explicit @AllArgsConstructor; dropping
 * it stops compilation.
 */
package com.valsalin.ps.model.dto.spu;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 商品明细表头
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class SpuTableKeyDTO implements Serializable {

    /**
     * The all-args constructor takes these fields in declared order, so moving or inserting one
     * changes positional calls; builder calls name each field and are unaffected.
     */
    private String barCode;
    private String checkStatus;
    private String classify;
    private String code;
    private String counterPrice;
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
    private String productionPlace;
    private String psBrandCountryName;
    private String psBrandName;
    private String psCategoryName;
    private String psUnitName;
    private String retailPrice;
    private String shelfLifeName;
    private String skuCode;
    private String skuName;
    private String skuPsUnitName;
    private String specName;
    private String specValue;
    private String status;
    private String type;
    private String volume;
    private String wide;
    private String wmsThirdPlatformCode;
    /**
     * customerPrice and wholesale are declared last, so they are the last two all-args parameters.
     */
    private String customerPrice;
    private String wholesale;
}
