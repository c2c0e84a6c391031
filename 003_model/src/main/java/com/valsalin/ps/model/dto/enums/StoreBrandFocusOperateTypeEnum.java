/*
 * Two actions on a store's brand follow, focus as 1 and cancel focus as 2, each an Integer code
 * with a display description.
 */
package com.valsalin.ps.model.dto.enums;

/**
 * 品牌关注操作类型
 */
public enum StoreBrandFocusOperateTypeEnum {
    FOCUS(1, "关注"),
    CANCEL_FOCUS(2, "取消关注");

    private final Integer code;
    private final String desc;

    StoreBrandFocusOperateTypeEnum(Integer code, String desc) {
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
