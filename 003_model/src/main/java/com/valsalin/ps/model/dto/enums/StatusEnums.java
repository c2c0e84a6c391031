/*
 * Three enable states, Integer codes 1 not enabled, 2 enabled and 3 stopped, used among others by
 * brand classes, whose VO keeps the code as text.
 */
package com.valsalin.ps.model.dto.enums;

/**
 * 启用状态
 */
public enum StatusEnums {
    NOT_ENABLED(1, "未启用"),
    ENABLED(2, "启用"),
    STOP_USING(3, "停用");

    private final Integer code;
    private final String desc;

    StatusEnums(Integer code, String desc) {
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
        // 2 returns ENABLED's desc, while 5 or null returns null.
        for (StatusEnums value : values()) {
            if (value.getCode().equals(code)) {
                return value.getDesc();
            }
        }
        return null;
    }
}
