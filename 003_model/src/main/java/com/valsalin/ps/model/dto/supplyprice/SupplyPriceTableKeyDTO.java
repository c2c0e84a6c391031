package com.valsalin.ps.model.dto.supplyprice;

import com.valsalin.ps.model.dto.sku.ExcelSkuDTO;
import lombok.Data;

/**
 * desc: 供货价明细
 *
 */
@Data
public class SupplyPriceTableKeyDTO {
	/**
	 * 供货价明细
	 */
	private ExcelSkuDTO supplyPriceDetails;

}
