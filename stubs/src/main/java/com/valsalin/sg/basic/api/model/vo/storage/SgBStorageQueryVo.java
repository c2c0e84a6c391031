// Stand-in for the sg service's API (its server can't be had here).
package com.valsalin.sg.basic.api.model.vo.storage;

import java.math.BigDecimal;
import lombok.Data;

@Data
public class SgBStorageQueryVo {
    private Long cpCStoreId;
    private String cpCStoreEcode;
    private String cpCStoreEname;
    private Long cpCPhyWarehouseId;
    private String cpCPhyWarehouseEcode;
    private String cpCPhyWarehouseEname;
    private Long psCSkuId;
    private String psCSkuEcode;
    private BigDecimal qtyStorage;
    private BigDecimal qtyPreout;
    private BigDecimal qtyPrein;
    private BigDecimal qtyAvailable;
    private BigDecimal priceCost;
}
