/*
 * Two supply price modes, text codes "1" for ONE and "2" for TWO, each with a display description
 * that getDescByCode returns for a stored code.
 */
package com.valsalin.ps.model.dto.enums;

/**
 * 供货价类型 / 采购模式
 */
public enum SupplyPriceTypeEnums {
    ONE("1", "批采"),
    TWO("2", "一件代发");

    private final String code;
    private final String desc;

    SupplyPriceTypeEnums(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /** Desc of the given code; null when no value has it. */
    public static String getDescByCode(String code) {
        // String.equals on the enum's own code, so "1" matches ONE, while " 1" or null matches
        // nothing and gives null.
        for (SupplyPriceTypeEnums value : values()) {
            if (value.getCode().equals(code)) {
                return value.getDesc();
            }
        }
        return null;
    }
}
