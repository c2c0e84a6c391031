// Stand-in for the fc service's API (its server can't be had here): a receivable expense summary.
package com.valsalin.fc.api.model.vo.ar;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class FcArExpenseVO {
    private Long psBrandId;
    private Long psSkuId;
    private Long salesVolume;
    private BigDecimal settlementPrice;
}
