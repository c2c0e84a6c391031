// Stand-in for the sg service's API (its server can't be had here).
package com.valsalin.sg.basic.model.dto.report;

import java.util.List;
import lombok.Data;

@Data
public class SgBPhyStorageSumReportDto {
    private Boolean isSummation;
    private List<String> skuEcodeList;
    private List<Long> warehouseIdList;
}
