/*
 * Lombok data holder for one value of an SPU attribute.
 */
package com.valsalin.ps.model.dto.spu;

import lombok.Data;

@Data
public class QuerySpuAttributeValueDTO {
    private Long psSpuAttributeId;

    private String attributeValue;

    private Long psCategoryAttributeValueId;
}
