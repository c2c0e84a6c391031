/*
 * Input for creating a tag category: its name and parent id.
 */
package com.valsalin.ps.model.dto.category;

import lombok.Data;

import java.io.Serializable;

/**
 * 新增标签分类
 */
@Data
public class PsTagCategoryAddDTO implements Serializable {

    private String name;
    private Long pid;
}
