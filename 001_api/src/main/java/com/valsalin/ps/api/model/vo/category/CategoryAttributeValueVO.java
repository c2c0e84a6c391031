package com.valsalin.ps.api.model.vo.category;

import lombok.Data;

/**
 * Value of a category attribute.
 */
@Data
public class CategoryAttributeValueVO {

    private Long id;

    private Long psCategoryAttributeId;

    private String value;

    /** referenced by some SPU attribute */
    private Boolean isUsed;
}
