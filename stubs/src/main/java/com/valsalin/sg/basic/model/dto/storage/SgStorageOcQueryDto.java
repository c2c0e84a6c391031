// Stand-in for the sg service's API (its server can't be had here).
package com.valsalin.sg.basic.model.dto.storage;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import lombok.Data;

@Data
public class SgStorageOcQueryDto {
    private List<Long> psSkuIdList = new ArrayList<>();
    private List<String> psSkuCodeList;
    private List<Long> storeIds;
    private List<Long> warehouseIds;
    private BigDecimal qtyBegin;
    private BigDecimal qtyEnd;
    private BigDecimal qtyStorageBegin;
    private BigDecimal qtyStorageEnd;
    private Boolean isQueryEffectiveStorage;
    private Integer redundantDays;
    private String effectiveLabel;
}
