/*
 * Two payment platforms a store can use, its own platform as text code "1" and a third-party
 * platform as "2", each with a display description.
 */
package com.valsalin.ps.model.dto.enums;

/**
 * 支付对接平台 (ps_store.platform_type)
 */
public enum StorePlatformTypeEnum {
    ONE("1", "自有平台"),
    TWO("2", "通联平台");

    private final String code;
    private final String desc;

    StorePlatformTypeEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
