package com.valsalin.ps.model.dto.enums;

/**
 * wms 推送状态 (ps_sku.wms_status)
 */
public enum WmsStatusEnum {
    UN_PUSH("0", "未推送"),
    SUCCESS("1", "推送成功"),
    FAIL("2", "推送失败");

    private final String code;
    private final String desc;

    WmsStatusEnum(String code, String desc) {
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
        for (WmsStatusEnum value : values()) {
            if (value.getCode().equals(code)) {
                return value.getDesc();
            }
        }
        return null;
    }
}
