// Stand-in for the sg service's API (its server can't be had here).
package com.valsalin.sg.basic.api.model.vo.storage;

import java.math.BigDecimal;
import lombok.Data;

@Data
public class SgBStorageCostVo {
    private String psCSkuEcode;
    private BigDecimal priceCost;
}
