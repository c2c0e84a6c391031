// Stand-in for the sg service's API (its server can't be had here).
package com.valsalin.sg.itface.model.dto.storage;

import java.util.List;
import lombok.Data;

@Data
public class SgStorageCostDto {
    private String warehouseCode;
    private List<String> skuCodes;
}
