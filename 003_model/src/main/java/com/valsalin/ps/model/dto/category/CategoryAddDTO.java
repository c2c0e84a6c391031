/*
 * Input for creating a category: name, parent id, logo url, starting enabled status, attribute
 * text and store id.
 */
package com.valsalin.ps.model.dto.category;

import lombok.Data;

import java.io.Serializable;

/**
 * 新增类目
 */
@Data
public class CategoryAddDTO implements Serializable {

    private String name;
    private Long pid;
    private String logoUrl;
    private Integer enabledStatus;
    private String attribute;
    private Long psStoreId;
}
