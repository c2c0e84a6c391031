package com.valsalin.ps.model.dto.enums;

/**
 * 商品类型 (ps_spu.classify)
 */
public enum SpuClassifyEnums {
    FORMAL_WEAR(1, "正装"),
    SMALL(2, "中小样"),
    PACK(3, "套装商品"),
    COMPOSE(4, "组合商品"),
    MATERIEL(5, "物料赠品"),
    VIRTUAL(6, "虚拟商品");

    private final Integer code;
    private final String desc;

    SpuClassifyEnums(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /** Desc of the given code; null when no value has it. */
    public static String getDescByCode(Integer code) {
        for (SpuClassifyEnums value : values()) {
            if (value.getCode().equals(code)) {
                return value.getDesc();
            }
        }
        return null;
    }

    /** Used by the excel import (enumImportMethod) to turn a cell text into the value. */
    public static SpuClassifyEnums getByDesc(String desc) {
        for (SpuClassifyEnums value : values()) {
            if (value.getDesc().equals(desc)) {
                return value;
            }
        }
        return null;
    }
}
