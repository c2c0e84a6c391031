/*
 * Input for renaming the tag category with the given id.
 */
package com.valsalin.ps.model.dto.category;

import lombok.Data;

import java.io.Serializable;

/**
 * 修改标签分类
 */
@Data
public class PsTagCategoryUpdateDTO implements Serializable {

    private Long id;
    private String name;
}
