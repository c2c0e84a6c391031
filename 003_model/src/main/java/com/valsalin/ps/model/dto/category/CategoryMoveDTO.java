/*
 * Input for moving a category: its id and new sort position.
 */
package com.valsalin.ps.model.dto.category;

import lombok.Data;

import java.io.Serializable;

/**
 * 类目移动
 */
@Data
public class CategoryMoveDTO implements Serializable {

    private Long id;
    private Integer sort;
}
