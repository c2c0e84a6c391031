/*
 * Maps ps_category_attribute_value through MyBatis-Plus, one value text per row under
 * psCategoryAttributeId; with callSuper false, rows sharing attribute id and value are equal
 * whatever they inherit from BaseDo.
 */
package com.valsalin.ps.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Selectable value of a category attribute (ps_category_attribute_value).
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("ps_category_attribute_value")
public class CategoryAttributeValue extends BaseDo {

    private static final long serialVersionUID = 1L;

    /** ps_category_attribute.id */
    private Long psCategoryAttributeId;

    /** value text */
    private String value;
}
