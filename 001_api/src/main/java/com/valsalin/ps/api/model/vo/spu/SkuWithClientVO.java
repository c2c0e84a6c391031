/*
 * Holds one SKU for client display, with both prices and the maximum order quantity kept as plain
 * strings rather than numbers.
 */
package com.valsalin.ps.api.model.vo.spu;

import lombok.Data;

import java.io.Serializable;

@Data
public class SkuWithClientVO implements Serializable {

	/**
	 * A fixed serial id keeps serialized forms readable between builds while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = -6093068281464324329L;

	/**
	 * sku_id
	 */
	private Long id;

	/**
	 * 客供价
	 */
	private String price;

	/**
	 * 规格值
	 */
	private String specValue;

	/**
	 * 供应商id
	 */
	private Long psStoreId;

	/**
	 * 专柜价
	 */
	private String counterPrice;

	/**
	 * 图片地址
	 */
	private String pictureUrl;

	/**
	 * 最大下单数量
	 */
	private String maxOrderQty;
}
