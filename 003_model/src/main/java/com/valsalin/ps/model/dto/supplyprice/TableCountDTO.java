/*
 * Carries table counts in two forms, strings and Longs.
 */
package com.valsalin.ps.model.dto.supplyprice;

import lombok.Data;

/**
 * desc: 表格明细统计
 *
 */
@Data
public class TableCountDTO {
	/**
	 * The string counts default to "0", while the Long counts below start as null.
	 */
	private String firstTableNum = "0";
	private String secondTableNum = "0";
	private String thirdTableNum = "0";
	private String fourthTableNum = "0";
	private Long firstTableNumL;
	private Long secondTableNumL;
	private Long thirdTableNumL;
	private Long fourthTableNumL;
	private Long fifthTableNumL;

}
