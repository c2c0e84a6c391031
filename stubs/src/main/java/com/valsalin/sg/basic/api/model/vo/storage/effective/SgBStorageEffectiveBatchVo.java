// Stand-in for the sg service's API (its server can't be had here).
package com.valsalin.sg.basic.api.model.vo.storage.effective;

import java.math.BigDecimal;
import lombok.Data;

@Data
public class SgBStorageEffectiveBatchVo {
    private String psCSkuEcode;
    private String batchCode;
    private BigDecimal qtyAvailable;
}
