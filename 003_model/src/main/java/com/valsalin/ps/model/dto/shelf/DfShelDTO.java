/*
 * Extends the shelf row with drop-shipping columns, each a String field whose GetHeader annotation
 * gives its header text and an order value from 18 to 25.
 */
package com.valsalin.ps.model.dto.shelf;

import com.valsalin.ps.model.annotation.GetHeader;
import lombok.Data;

@Data
public class DfShelDTO extends ShelfDTO {

    /**
     * Quantities, prices and the yes/no flag are all held as text, not as numbers.
     */
    @GetHeader(value = "代发最小下单量", order = 18)
    private String minDfOrderQty;


    @GetHeader(value = "代发最大下单量", order = 19)
    private String maxDfOrderQty;

    @GetHeader(value = "代发供货价", order = 20)
    private String dfSupplyPrice;

    @GetHeader(value = "是否有代发供货价", order = 21)
    private String isDfSupplyPrice;

    @GetHeader(value = "在库库存(代发)", order = 22)
    private String dfQtyStorage;

    @GetHeader(value = "可用库存(代发)", order = 23)
    private String dfQtyAvailable;

    @GetHeader(value = "店铺可用库存(代发)", order = 24)
    private String storeDfQtyAvailable;

    @GetHeader(value = "运费模板(代发)", order = 25)
    private String dfTransportName;

}
