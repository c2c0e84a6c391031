/*
 * Bundles one save request's three lists: new style entries, new spec barcodes and existing
 * barcode records.
 */
package com.valsalin.ps.model.dto.sku;

import lombok.Data;

import java.util.List;

@Data
public class SaveSkuDTO {

    /**
     * 商品款号
     */
    private List<InsertSkuDTO> insertSkuDTOS;
    /**
     * 新增条码
     */
    private List<InsertSkuSpecDTO> insertSkuSpecDTOS;
    /**
     * 原有序列码
     */
    private List<SaveSkuBarCodeDTO> saveSkuBarCodeDTOS;
}
