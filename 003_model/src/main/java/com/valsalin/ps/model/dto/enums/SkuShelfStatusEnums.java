/*
 * Three shelf states of a SKU as Integer codes: 1 not yet shelved, 2 on shelf, 3 off shelf, each
 * with a display description.
 */
package com.valsalin.ps.model.dto.enums;

/**
 * 上下架状态 (ps_sku_shelf.shelf_status)
 */
public enum SkuShelfStatusEnums {
    NOT_ENABLED(1, "未上架"),
    ENABLED(2, "上架"),
    STOP_USING(3, "下架");

    private final Integer code;
    private final String desc;

    SkuShelfStatusEnums(Integer code, String desc) {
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
