// Stand-in for the sg service's API (its server can't be had here).
package com.valsalin.sg.basic.model.dto.report;

import java.math.BigDecimal;
import lombok.Data;

@Data
public class SgBPhyOutResultDeptSumReportVo {
    private Long mdmDeptId;
    private String psCSkuEcode;
    private BigDecimal qtyOut;
}
