/*
 * Input for one operation on a category, chosen by a type code.
 */
package com.valsalin.ps.model.dto.category;

import lombok.Data;

import java.io.Serializable;

/**
 * 类目操作
 */
@Data
public class CategoryOprDTO implements Serializable {

    private Long id;
    private Integer type;
}
