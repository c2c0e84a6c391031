/*
 * One display style, TWO, with text code "2" and a description meaning stock shown as text; codes
 * are compared as strings.
 */
package com.valsalin.ps.model.dto.enums;

/**
 * 库存显示方式 (ps_store.inventory_show_type)
 */
public enum InventoryShowTypeEnum {
    TWO("2", "文字");

    private final String code;
    private final String desc;

    InventoryShowTypeEnum(String code, String desc) {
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
