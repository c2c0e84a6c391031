package com.valsalin.ps.model.dto.sku;

import jakarta.validation.constraints.NotNull;
import lombok.Data;

@Data
public class SkuShelfDTO {

	@NotNull(message = "id不能为空")
	private Long id;

	/**
	 * PC最大起订量
	 */
	private Integer maxPcOrderQty;

	/**
	 * PC最小起订量
	 */
	private Integer minPcOrderQty;

	/**
	 * 分销最大起订量
	 */
	private Integer maxDfOrderQty;

	/**
	 * 分销最小起订量
	 */
	private Integer minDfOrderQty;


	/**
	 * PC 发货地ID
	 */
	private Long pcTransportId;

	/**
	 * 分销 发货地ID
	 */
	private Long dfTransportId;

	/**
	 * pc 是否热销
	 */
	private String pcHotCommodityFlag;

	/**
	 * df 是否热销
	 */
	private String dfHotCommodityFlag;

}
