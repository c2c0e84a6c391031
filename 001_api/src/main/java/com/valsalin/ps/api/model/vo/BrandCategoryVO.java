package com.valsalin.ps.api.model.vo;

import lombok.Data;

/**
 * Category linked to a brand.
 */
@Data
public class BrandCategoryVO {

    private Long categoryId;

    /** whole name of the category */
    private String categoryName;
}
