/*
 * Describes one SPU attribute by its required category attribute id, a name, a list of value ids
 * and a value string.
 */
package com.valsalin.ps.model.dto.spu;

import jakarta.validation.constraints.NotNull;
import lombok.Data;

import java.util.List;

@Data
public class SpuAttributeDTO {

    private Long id;

    @NotNull(message = "类目属性id不能为空")
    private Long psCategoryAttributeId;

    private String attributeName;

    private List<Long> psCategoryAttributeValueIdList;
    private String categoryAttributeValue;

}
