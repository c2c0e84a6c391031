/*
 * Lists store types coded "1" to "3" with Chinese labels. Its lookups convert between code, label
 * and constant and return null when nothing matches.
 */
package com.valsalin.ps.model.dto.enums;

import cn.hutool.core.util.StrUtil;

import java.util.Arrays;

/**
 *  店铺类型枚举
 */
public enum StoreTypeEnum {
    ONE("1", "内购店铺"),
    TWO("2", "自营店铺"),
    THERE("3", "非自营店铺"),
    ;


    private String code;
    private String desc;

    public static StoreTypeEnum getByDesc(String desc) {
        return Arrays.stream(StoreTypeEnum.values()).filter(o -> o.getDesc().equalsIgnoreCase(desc)).findFirst().orElse(null);
    }

    /**
     * Hutool StrUtil.equals handles null on both sides, so a null code simply finds no constant
     * and yields null.
     */
    public static StoreTypeEnum getByCode(String code) {
        return Arrays.stream(StoreTypeEnum.values()).filter(o -> StrUtil.equals(o.getCode(), code)).findFirst().orElse(null);
    }

    /**
     * Returns the label directly, so "2" gives TWO's label. This gives the same label as getByCode
     * followed by getDesc, but returns null instead of a constant when nothing matches.
     */
    public static String getDescByCode(String code) {
        for (StoreTypeEnum value : values()) {
            if (value.getCode().equals(code)) {
                return value.getDesc();
            }
        }
        return null;
    }

    public static String getCodeByDesc(String desc) {
        for (StoreTypeEnum value : values()) {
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

    StoreTypeEnum(final String code, final String desc) {
        this.code = code;
        this.desc = desc;
    }
}
