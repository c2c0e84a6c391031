/*
 * A check hint naming one sku by skuId, with its own id and name.
 */
package com.valsalin.ps.model.dto.supplyprice;

import lombok.Data;

import java.io.Serializable;

/**
 * 审批单校验提示
 */
@Data
public class SupplyPriceApprovalCheckDTO implements Serializable {

    private Long id;
    private String name;
    private Long skuId;
}
