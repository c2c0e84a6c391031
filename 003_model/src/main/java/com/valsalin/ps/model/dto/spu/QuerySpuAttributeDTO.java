/*
 * Lombok data holder for one SPU attribute, carrying its type code and a nested list of value
 * entries.
 */
package com.valsalin.ps.model.dto.spu;

import java.util.List;

import lombok.Data;

@Data
public class QuerySpuAttributeDTO {
    private Long id;

    private Long psSpuId;

    private Long psCategoryAttributeId;
    /**
     * 属性类型 0普通属性 1关键属性 2销售属性 ;字典：ps_spu_attribute_type
     */
    private Integer attributeType;

    private String attributeName;

    /**
     * Stays null unless set; Lombok adds no default list.
     */
    private List<QuerySpuAttributeValueDTO> spuAttributeValueList;
}
