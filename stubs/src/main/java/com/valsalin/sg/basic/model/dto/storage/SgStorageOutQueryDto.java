// Stand-in for the sg service's API (its server can't be had here).
package com.valsalin.sg.basic.model.dto.storage;

import java.util.List;
import lombok.Data;

@Data
public class SgStorageOutQueryDto {
    private Long mdmDeptId;
    private List<String> skuCodeList;
}
