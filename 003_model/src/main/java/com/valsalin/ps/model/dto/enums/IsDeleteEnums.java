/*
 * Two Integer flag values, NO as 0 and YES as 1, each with a display description and no lookup by
 * code.
 */
package com.valsalin.ps.model.dto.enums;

/**
 * 是否删除 (is_delete)
 */
public enum IsDeleteEnums {
    NO(0, "否"),
    YES(1, "是");

    private final Integer code;
    private final String desc;

    IsDeleteEnums(Integer code, String desc) {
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
