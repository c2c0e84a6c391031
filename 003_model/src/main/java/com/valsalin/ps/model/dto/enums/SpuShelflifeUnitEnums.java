/*
 * Four SPU shelf life units, day, week, month and year, as Integer codes 1 to 4; getDescByCode
 * maps a stored code to its display text.
 */
package com.valsalin.ps.model.dto.enums;

/**
 * 保质期单位 (ps_spu.shelf_life_unit)
 */
public enum SpuShelflifeUnitEnums {
    DAY(1, "日"),
    WEEK(2, "周"),
    MONTH(3, "月"),
    YEAR(4, "年");

    private final Integer code;
    private final String desc;

    SpuShelflifeUnitEnums(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /** Desc of the given code; null when no value has it. */
    public static String getDescByCode(Integer code) {
        // 4 returns YEAR's desc; 0 or null matches nothing and returns null.
        for (SpuShelflifeUnitEnums value : values()) {
            if (value.getCode().equals(code)) {
                return value.getDesc();
            }
        }
        return null;
    }
}
