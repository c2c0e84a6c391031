/*
 * Takes only one Long id; no other criterion is carried.
 */
package com.valsalin.ps.model.dto.supplyprice;

import lombok.Data;

import java.io.Serializable;

/**
 * 审批单商品查询
 */
@Data
public class QuerySkuSupplyPriceDTO implements Serializable {

    private Long id;
}
