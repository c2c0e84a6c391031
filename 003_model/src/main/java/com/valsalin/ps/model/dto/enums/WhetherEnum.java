package com.valsalin.ps.model.dto.enums;

/**
 * 是否
 */
public enum WhetherEnum {
    NO(0, "否"),
    YES(1, "是");

    private final Integer code;
    private final String desc;

    WhetherEnum(Integer code, String desc) {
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
        for (WhetherEnum value : values()) {
            if (value.getCode().equals(code)) {
                return value.getDesc();
            }
        }
        return null;
    }

    /** Used by the excel import (enumImportMethod) to turn a cell text into the value. */
    public static WhetherEnum getByDesc(String desc) {
        for (WhetherEnum value : values()) {
            if (value.getDesc().equals(desc)) {
                return value;
            }
        }
        return null;
    }
}
