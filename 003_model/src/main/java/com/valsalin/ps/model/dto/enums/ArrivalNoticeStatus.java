/*
 * Two arrival notice states, not notified as 1 and notified as 2, each an Integer code with a
 * display description read through getCode and getDesc.
 */
package com.valsalin.ps.model.dto.enums;

/**
 * 到货通知状态
 */
public enum ArrivalNoticeStatus {
    UN_NOTICE(1, "未通知"),
    NOTICED(2, "已通知");

    private final Integer code;
    private final String desc;

    ArrivalNoticeStatus(Integer code, String desc) {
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
