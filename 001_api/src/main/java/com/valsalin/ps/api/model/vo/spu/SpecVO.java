/*
 * Describes one spec by id and name, and holds its values only as a list of ids.
 */
package com.valsalin.ps.api.model.vo.spu;

import lombok.Data;

import java.util.List;

@Data
public class SpecVO {

	/**
	 * 规格id
	 */
	private Long psSpecId;

	/**
	 * 规格名称
	 */
	private String psSpecName;

	/**
	 * 规格下的规格值列表
	 */
	private List<Long> specValueIdList;

}
