/*
 * Six form styles of a category attribute, Integer codes 1 to 6 each with a display description,
 * for example 4 is MULTI_SELECT; there is no lookup by code here.
 */
package com.valsalin.ps.model.dto.enums;

/**
 * 类目属性表单样式 (ps_category_attribute.type)
 */
public enum AttributeTypeStatusEnums {
    RADIO(1, "单选"),
    TEXT(2, "文本"),
    DATE(3, "日期"),
    MULTI_SELECT(4, "多选"),
    TIME(5, "时间"),
    NUMBER(6, "数值");

    private final Integer code;
    private final String desc;

    AttributeTypeStatusEnums(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
