/*
 * Defines two customer tag types with Integer codes 1 and 2 and Chinese labels. No lookup method
 * is defined, so callers compare codes themselves.
 */
package com.valsalin.ps.model.dto.enums;

/**
 *  @className PointManagementCusTagTypeEnum
 */
public enum PointManagementCusTagTypeEnum {

    SELF_ORDER(1, "仅商城自主下单"),
    SELF_MANUAL_ORDER(2, "商城自主与手工下单"),
    ;

    private final Integer code;

    private final String desc;

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    PointManagementCusTagTypeEnum(final Integer code, final String desc) {
        this.code = code;
        this.desc = desc;
    }
}
