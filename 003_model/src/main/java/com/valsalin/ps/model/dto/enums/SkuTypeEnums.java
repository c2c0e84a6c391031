/*
 * Six SKU price types as Integer codes 1 to 6, from NORMAL through
 * SPECIAL_MINING_SPECIAL_TWO_OFFER, each with a display description; getDescByCode returns the
 * description for a stored code.
 */
package com.valsalin.ps.model.dto.enums;

/**
 * sku 类型 (ps_sku.type)
 */
public enum SkuTypeEnums {
    NORMAL(1, "普通"),
    SPECIAL_OFFER(2, "特价"),
    SPECIAL_TWO_OFFER(3, "特特价"),
    SPECIAL_MINING(4, "特采"),
    SPECIAL_MINING_SPECIAL_OFFER(5, "特采特价"),
    SPECIAL_MINING_SPECIAL_TWO_OFFER(6, "特采特特价");

    private final Integer code;
    private final String desc;

    SkuTypeEnums(Integer code, String desc) {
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
        // Scans values in declaration order; codes are unique, so 3 returns SPECIAL_TWO_OFFER's
        // desc and 7 or null returns null.
        for (SkuTypeEnums value : values()) {
            if (value.getCode().equals(code)) {
                return value.getDesc();
            }
        }
        return null;
    }
}
