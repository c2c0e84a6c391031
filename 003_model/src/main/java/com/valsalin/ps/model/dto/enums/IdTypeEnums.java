/*
 * Tells whether an id refers to a SPU (code 1) or a SKU (code 2), each with its name as
 * description.
 */
package com.valsalin.ps.model.dto.enums;

/**
 * id 类型
 */
public enum IdTypeEnums {
    SPU(1, "SPU"),
    SKU(2, "SKU");

    private final Integer code;
    private final String desc;

    IdTypeEnums(Integer code, String desc) {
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
