/*
 * Holds one shelf product row that carries both wholesale (批采) and drop-ship (代发) purchase data on
 * top of the fields it inherits from ShelfDTO, all kept as strings. Each field's GetHeader
 * annotation gives its header label and its position, numbered 18 to 33 here. The wholesale block
 * comes first, then the drop-ship block, then the two freight templates.
 */
package com.valsalin.ps.model.dto.shelf;

import com.valsalin.ps.model.annotation.GetHeader;
import lombok.Data;

/**
 * 批采代发货架商品
 */
@Data
public class PcDfShelDTO extends ShelfDTO {

    /**
     * pc
     */
    @GetHeader(value = "批采最小下单量", order = 18)
    private String minPcOrderQty;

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
     * df
     */
    @GetHeader(value = "代发最小下单量", order = 25)
    private String minDfOrderQty;

    /**
     * The drop-ship block repeats the wholesale fields one for one, with each order value shifted
     * up by seven, so 18 becomes 25.
     */
    @GetHeader(value = "代发最大下单量", order = 26)
    private String maxDfOrderQty;

    @GetHeader(value = "代发供货价", order = 27)
    private String dfSupplyPrice;

    @GetHeader(value = "是否有代发供货价", order = 28)
    private String isDfSupplyPrice;

    @GetHeader(value = "在库库存(代发)", order = 29)
    private String dfQtyStorage;

    @GetHeader(value = "可用库存(代发)", order = 30)
    private String dfQtyAvailable;

    @GetHeader(value = "店铺可用库存(代发)", order = 31)
    private String storeDfQtyAvailable;


    /**
     * 运费模板
     */
    @GetHeader(value = "运费模板(批发)", order = 32)
    private String pcTransportName;

    @GetHeader(value = "运费模板(代发)", order = 33)
    private String dfTransportName;
}
