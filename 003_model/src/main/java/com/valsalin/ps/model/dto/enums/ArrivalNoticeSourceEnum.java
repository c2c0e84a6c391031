/*
 * Two sources of an arrival notice, each an Integer code with a display description; this enum
 * offers no lookup by code.
 */
package com.valsalin.ps.model.dto.enums;

/**
 * 到货通知来源
 */
public enum ArrivalNoticeSourceEnum {
    PC(1, "PC端"),
    WECHAT(2, "微信小程序端");

    private final Integer code;
    private final String desc;

    ArrivalNoticeSourceEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
