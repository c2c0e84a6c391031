/*
 * One attribute of an SPU, with its name, numeric type and nested value entries. Lombok @Data
 * supplies the accessors, equals and hashCode.
 */
package com.valsalin.ps.api.model.vo.spu;

import lombok.Data;

import java.util.List;

@Data
public class SpuAttributeVO {


	/**
	 * spu_id
	 */
	private Long psSpuId;

	/**
	 * 产品属性id
	 */
	private Long psCategoryAttributeId;

	/**
	 * 属性名称
	 */
	private String attributeName;

	/**
	 * 属性类型
	 */
	private Integer attributeType;

	/**
	 * 属性值列表
	 */
	private List<SpuAttributeValueVO> spuAttributeValueList;

}
