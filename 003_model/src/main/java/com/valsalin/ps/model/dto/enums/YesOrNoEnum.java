/*
 * Represents a yes/no flag stored as string code "0" or "1" with a Chinese label. Lookups go from
 * an Integer code to a constant or label, and from a label to a constant or code.
 */
package com.valsalin.ps.model.dto.enums;

import java.util.Arrays;

/**
 *
 *  描述:是否枚举
 */


public enum YesOrNoEnum {
    NO("0", "否"),
    YES("1", "是"),
    ;
    private String code;
    private String desc;

    /**
     * Converts the Integer with String.valueOf, so 1 finds YES and 2 finds nothing. A null code
     * becomes the text "null", which matches no code, so the result is null.
     */
    public static YesOrNoEnum getEnum(Integer code) {
        for (YesOrNoEnum em : YesOrNoEnum.values()) {
            if (em.getCode().equals(String.valueOf(code))) {
                return em;
            }
        }
        return null;
    }

    /**
     * Checks for null first because code.toString() would otherwise throw.
     */
    public static String getDescByCode(Integer code) {
        if (code == null) {
            return null;
        }
        for (YesOrNoEnum value : values()) {
            if (value.getCode().equals(code.toString())) {
                return value.getDesc();
            }
        }
        return null;
    }


    public static YesOrNoEnum getByDesc(String desc) {
        return Arrays.stream(YesOrNoEnum.values()).filter(o -> o.getDesc().equalsIgnoreCase(desc)).findFirst().orElse(null);
    }

    public static String getCodeByDesc(String desc) {
        for (YesOrNoEnum value : values()) {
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

    YesOrNoEnum(final String code, final String desc) {
        this.code = code;
        this.desc = desc;
    }
}
