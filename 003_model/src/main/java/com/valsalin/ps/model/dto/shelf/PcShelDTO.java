/*
 * Holds one shelf product row with only wholesale data beyond the inherited ShelfDTO fields.
 * GetHeader gives each string field its header label and a position from 18 to 25.
 */
package com.valsalin.ps.model.dto.shelf;

import com.valsalin.ps.model.annotation.GetHeader;
import lombok.Data;

/**
 * 批采货架商品
 */
@Data
public class PcShelDTO extends ShelfDTO {

    /**
     * pc
     */
    @GetHeader(value = "批采最小下单量", order = 18)
    private String minPcOrderQty;

    /**
     * The minimum and maximum order quantities are stored as text, so nothing here checks that the
     * minimum is below the maximum.
     */
    @GetHeader(value = "批采最大下单量", order = 19)
    private String maxPcOrderQty;

    @GetHeader(value = "批采供货价", order = 20)
    private String pcSupplyPrice;

    @GetHeader(value = "是否有批采供货价", order = 21)
    private String isPcSupplyPrice;

    @GetHeader(value = "在库库存(批发)", order = 22)
    private String pcQtyStorage;

    @GetHeader(value = "可用库存(批发)", order = 23)
    private String pcQtyAvailable;

    @GetHeader(value = "店铺可用库存(批发)", order = 24)
    private String storePcQtyAvailable;

    /**
     * 运费模板
     */
    @GetHeader(value = "运费模板(批发)", order = 25)
    private String pcTransportName;
}
