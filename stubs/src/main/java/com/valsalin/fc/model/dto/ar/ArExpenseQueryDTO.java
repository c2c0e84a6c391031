// Stand-in for the fc service's API (its server can't be had here): a query on receivable expenses.
package com.valsalin.fc.model.dto.ar;

import lombok.Data;

import java.util.List;

@Data
public class ArExpenseQueryDTO {
    private Long settlementId;
    private Integer type;
    private Long psStoreId;
    private List<Long> psSkuIdList;
}
