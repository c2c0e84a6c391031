/*
 * Input for adding an attribute to a category: its name, form type code, sort order and the list
 * of its values.
 */
package com.valsalin.ps.model.dto.category.attribute;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 新增类目属性
 */
@Data
public class CategoryAttributeAddDTO implements Serializable {

    private Long psCategoryId;
    private String name;
    private Integer type;
    private Integer sort;
    private List<String> valueList;
}
