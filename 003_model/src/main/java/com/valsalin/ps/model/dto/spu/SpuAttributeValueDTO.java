/*
 * Holds one attribute value; a null or blank attributeValue fails, while its id may be null.
 */
package com.valsalin.ps.model.dto.spu;

import jakarta.validation.constraints.NotBlank;
import lombok.Data;

@Data
public class SpuAttributeValueDTO {

    private Long psCategoryAttributeValueId;

    @NotBlank(message = "类目属性值不能为空")
    private String attributeValue;

}
