package com.valsalin.ps.model.dto.enums;

/**
 * 币别 (ps_spu.money_type)
 */
public enum MoneyTypeEnum {
    CNY(1, "人民币"),
    USD(2, "美元"),
    HKD(3, "港元");

    private final Integer code;
    private final String desc;

    MoneyTypeEnum(Integer code, String desc) {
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
        for (MoneyTypeEnum value : values()) {
            if (value.getCode().equals(code)) {
                return value.getDesc();
            }
        }
        return null;
    }

    /** Used by the excel import (enumImportMethod) to turn a cell text into the value. */
    public static MoneyTypeEnum getByDesc(String desc) {
        for (MoneyTypeEnum value : values()) {
            if (value.getDesc().equals(desc)) {
                return value;
            }
        }
        return null;
    }
}
