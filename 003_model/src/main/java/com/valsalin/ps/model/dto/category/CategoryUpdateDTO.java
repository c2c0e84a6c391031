/*
 * Input for editing a category by id: new name, logo url, attribute text and store id.
 */
package com.valsalin.ps.model.dto.category;

import lombok.Data;

import java.io.Serializable;

/**
 * 修改类目
 */
@Data
public class CategoryUpdateDTO implements Serializable {

    private Long id;
    private String name;
    private String logoUrl;
    private String attribute;
    private Long psStoreId;
}
