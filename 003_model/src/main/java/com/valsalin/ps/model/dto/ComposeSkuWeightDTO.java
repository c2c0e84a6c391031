/*
 * Carries net weight, gross weight and volume; Lombok generates accessors.
 */
package com.valsalin.ps.model.dto;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class ComposeSkuWeightDTO {

	private BigDecimal netWeight;

	private BigDecimal grossWeight;

	private BigDecimal volume;
}
