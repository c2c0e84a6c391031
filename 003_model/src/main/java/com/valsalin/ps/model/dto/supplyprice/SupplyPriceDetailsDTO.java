package com.valsalin.ps.model.dto.supplyprice;

import lombok.Data;

/**
 * desc: 供价明细
 *
 */
@Data
public class SupplyPriceDetailsDTO {
	/**
	 * 供货价明细
	 */
	private ApprovalTableKeyDTO supplyPriceDetails;
}
