/*
 * One spec value, pairing its id with its display text.
 */
package com.valsalin.ps.api.model.vo.spu;

import lombok.Data;

@Data
public class SpecValueVO {

	/**
	 * 规格值id
	 */
	private Long psSpecValueId;

	/**
	 * 规格值
	 */
	private String psSpecValue;
}
