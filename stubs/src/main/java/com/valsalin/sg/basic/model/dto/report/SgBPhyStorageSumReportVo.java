// Stand-in for the sg service's API (its server can't be had here).
package com.valsalin.sg.basic.model.dto.report;

import java.math.BigDecimal;
import lombok.Data;

@Data
public class SgBPhyStorageSumReportVo {
    private Long cpCPhyWarehouseId;
    private String psCSkuEcode;
    private BigDecimal lastOneMonthSum;
    private BigDecimal lastThreeMonthSum;
    private BigDecimal lastYearSum;
}
