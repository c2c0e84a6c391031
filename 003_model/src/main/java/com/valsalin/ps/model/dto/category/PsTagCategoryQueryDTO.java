/*
 * Filters for listing tag categories by level, parent id and status.
 */
package com.valsalin.ps.model.dto.category;

import lombok.Data;

import java.io.Serializable;

/**
 * 标签分类查询
 */
@Data
public class PsTagCategoryQueryDTO implements Serializable {

    private Integer level;
    private Long parentId;
    private Integer status;
}
