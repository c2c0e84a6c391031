/*
 * Save result: the bill id plus a list of per-sku check hints.
 */
package com.valsalin.ps.model.dto.supplyprice;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 保存审批单结果
 */
@Data
public class SaveSupplyPriceApprovalDTO implements Serializable {

    private Long id;
    private List<SupplyPriceApprovalCheckDTO> skuList;
}
