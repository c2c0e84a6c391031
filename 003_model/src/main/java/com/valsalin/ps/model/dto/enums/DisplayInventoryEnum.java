/*
 * A single value, YES with text code "1" and its display description, for whether a store controls
 * inventory.
 */
package com.valsalin.ps.model.dto.enums;

/**
 * 店铺是否控制库存
 */
public enum DisplayInventoryEnum {
    YES("1", "是");

    private final String code;
    private final String desc;

    DisplayInventoryEnum(String code, String desc) {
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
