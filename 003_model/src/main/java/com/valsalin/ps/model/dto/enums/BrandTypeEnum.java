/*
 * Three brand types with text codes "0", "1" and "2" and display descriptions; getDescByCode maps
 * a stored code back to its description.
 */
package com.valsalin.ps.model.dto.enums;

/**
 * 品牌类型 (ps_brand.is_virtual_brand)
 */
public enum BrandTypeEnum {
    BIG_TRADE("0", "大贸"),
    VIRTUAL("1", "虚拟"),
    CROSS_BORDER("2", "跨境");

    private final String code;
    private final String desc;

    BrandTypeEnum(String code, String desc) {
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
        // The enum's own code is the receiver of equals, so a null argument simply yields null, as
        // does an unknown code such as "3".
        for (BrandTypeEnum value : values()) {
            if (value.getCode().equals(code)) {
                return value.getDesc();
            }
        }
        return null;
    }
}
