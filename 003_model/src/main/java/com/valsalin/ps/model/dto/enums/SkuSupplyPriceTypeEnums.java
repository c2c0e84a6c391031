/*
 * Lists supply price types with string codes "1" to "4" and Chinese labels.
 */
package com.valsalin.ps.model.dto.enums;

/**
 * @Description: 供货价枚举
 */
public enum SkuSupplyPriceTypeEnums {

    ONE("1","客户供货价"),
    TWO("2","事业部供货价"),
    THERE("3","统一供货价"),
    FOUR("4","专柜价"),
    ;

    private String desc;
    private String code;

    SkuSupplyPriceTypeEnums(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }
    public String getDesc() {
        return desc;
    }
    /**
     * Maps a label to its code with exact equals, so "专柜价" gives "4". Anything else, including
     * null, gives null.
     */
    public static String getCodeByDesc(String va) {
        for(SkuSupplyPriceTypeEnums value : values()) {
            if(value.getDesc().equals(va)) {
                return value.getCode();
            }
        }
        return null;
    }


}
