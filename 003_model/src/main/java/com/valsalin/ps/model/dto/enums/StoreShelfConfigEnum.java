/*
 * Lists store shelving configurations coded "1" to "4". Its lookups convert between code, label
 * and constant; each scans values() and returns null when nothing matches.
 */
package com.valsalin.ps.model.dto.enums;

import java.util.Arrays;

/**
 * @Description: 上架配置枚举
 */
public enum StoreShelfConfigEnum {
    ONE("1", "仅上架批采商品"),
    TWO("2", "仅上架代发商品"),
    THERE("3", "批采与代发商品分开上架"),
    FORE("4", "批采与代发商品同时上架"),
    ;


    private String code;
    private String desc;

    /**
     * Uses equalsIgnoreCase, while getCodeByDesc uses equals. These labels contain no letters, so
     * both comparisons give the same result.
     */
    public static StoreShelfConfigEnum getByDesc(String desc) {
        return Arrays.stream(StoreShelfConfigEnum.values()).filter(o -> o.getDesc().equalsIgnoreCase(desc)).findFirst().orElse(null);
    }

    /**
     * A null or unknown code gives null, because the comparison is made on each constant's
     * non-null code.
     */
    public static String getDescByCode(String code) {
        for (StoreShelfConfigEnum value : values()) {
            if (value.getCode().equals(code)) {
                return value.getDesc();
            }
        }
        return null;
    }

    public static String getCodeByDesc(String desc) {
        for (StoreShelfConfigEnum value : values()) {
            if (value.getDesc().equals(desc)) {
                return value.getCode();
            }
        }
        return null;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    StoreShelfConfigEnum(final String code, final String desc) {
        this.code = code;
        this.desc = desc;
    }
}
