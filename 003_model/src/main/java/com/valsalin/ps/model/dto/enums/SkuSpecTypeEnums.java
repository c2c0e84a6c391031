/*
 * Whether a SPU has one default spec (code 1) or many specs (code 2), each code paired with a
 * display description.
 */
package com.valsalin.ps.model.dto.enums;

/**
 * 规格类型 (ps_spu.sku_type)
 */
public enum SkuSpecTypeEnums {
    DEFAULT(1, "默认规格"),
    MANY(2, "多规格");

    private final Integer code;
    private final String desc;

    SkuSpecTypeEnums(Integer code, String desc) {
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
