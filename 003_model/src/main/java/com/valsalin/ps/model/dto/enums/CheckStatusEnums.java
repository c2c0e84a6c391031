/*
 * Eight SPU review states, Integer codes 1 to 8: not checked, three pending states for add, update
 * and enable, approved, and three matching rejected states.
 */
package com.valsalin.ps.model.dto.enums;

/**
 * 商品审核状态 (ps_spu.check_status)
 */
public enum CheckStatusEnums {
    NOT_CHECK(1, "未审核"),
    CHECK_ADD(2, "待审核（新增）"),
    CHECK_UPDATE(3, "待审核（修改）"),
    CHECK_ENABLED(4, "待审核（启用）"),
    SUCCESS(5, "审核通过"),
    REJECT_ADD(6, "审核驳回（新增）"),
    REJECT_UPDATE(7, "审核驳回（修改）"),
    REJECT_ENABLED(8, "审核驳回（启用）");

    private final Integer code;
    private final String desc;

    CheckStatusEnums(Integer code, String desc) {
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
        // Integer.equals compares by value rather than identity, so any boxed 6 finds REJECT_ADD's
        // desc, while 9 or null returns null.
        for (CheckStatusEnums value : values()) {
            if (value.getCode().equals(code)) {
                return value.getDesc();
            }
        }
        return null;
    }
}
