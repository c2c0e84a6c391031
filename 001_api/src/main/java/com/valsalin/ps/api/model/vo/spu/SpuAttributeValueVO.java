/*
 * Links an SPU attribute id and a category attribute value id to one value text.
 */
package com.valsalin.ps.api.model.vo.spu;

import lombok.Data;

@Data
public class SpuAttributeValueVO {

	/**
	 * spu属性id
	 */
	private Long psSpuAttributeId;

	/**
	 * 属性值
	 */
	private String attributeValue;

	/**
	 * 产品属性值id
	 */
	private Long psCategoryAttributeValueId;

}
