/*
 * Three allocation rules, each a text code with a display description; getDescByCode turns a
 * stored code into its description.
 */
package com.valsalin.ps.model.dto.enums;

/**
 * 分摊规则 (ps_spu.allocation_rule)
 */
public enum AllocationRuleEnums {
    SUPPLY("1", "按供货价分摊"),
    RATIO("2", "按固定比例分摊"),
    THERE("3", "按金额比例分摊");

    private final String code;
    private final String desc;

    AllocationRuleEnums(String code, String desc) {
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
        // Linear scan over the three values; codes are distinct, so at most one matches: "2" gives
        // RATIO's desc, "4" or null gives null.
        for (AllocationRuleEnums value : values()) {
            if (value.getCode().equals(code)) {
                return value.getDesc();
            }
        }
        return null;
    }
}
