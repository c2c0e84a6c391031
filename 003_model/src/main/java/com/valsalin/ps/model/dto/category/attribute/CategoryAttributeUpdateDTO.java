/*
 * Input for editing a category attribute by id: its category, name, form type, sort, number
 * accuracy, textLenth and the full list of values.
 */
package com.valsalin.ps.model.dto.category.attribute;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 修改类目属性
 */
@Data
public class CategoryAttributeUpdateDTO implements Serializable {

    private Long id;
    private Long psCategoryId;
    private String name;
    private Integer type;
    private Integer sort;
    private Integer numberAccuracy;
    private Integer textLenth;
    private List<String> valueList;
}
