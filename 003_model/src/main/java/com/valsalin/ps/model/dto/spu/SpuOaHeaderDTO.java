/*
 * Holds a SpuTableKeyDTO and a SpuComposeTableKeyDTO together in one header object.
 */
package com.valsalin.ps.model.dto.spu;

import lombok.Data;

@Data
public class SpuOaHeaderDTO {

    private SpuTableKeyDTO spuDetails;

    private SpuComposeTableKeyDTO composeSpuDetails;


}
