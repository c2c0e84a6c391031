package com.valsalin.ps.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Attribute defined on a category (ps_category_attribute).
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("ps_category_attribute")
public class CategoryAttribute extends BaseDo {

    private static final long serialVersionUID = 1L;

    /** ps_category.id */
    private Long psCategoryId;

    /** attribute name */
    private String name;

    /** input type: 1 single select, 2 text, 4 multi select, 6 number */
    private Integer type;

    /** display order */
    private Integer sort;

    /** 1 pending, 2 enabled, 3 disabled */
    private Integer status;

    /** decimal places for a number attribute */
    private Integer numberAccuracy;

    /** max length for a text attribute */
    private Integer textLenth;
}
