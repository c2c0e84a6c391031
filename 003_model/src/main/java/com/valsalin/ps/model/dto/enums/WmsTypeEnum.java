/*
 * Lists warehouse system types, each carrying the same number as an Integer code and as a string
 * code, so QI_MEN is both 2 and "2" and callers can compare with either form. No lookup method is
 * defined.
 */
package com.valsalin.ps.model.dto.enums;

/**
 *  收仓类型
 */

public enum WmsTypeEnum {

    DEFAULT(0,"0","默认"),
    WANG_DIAN(1, "1", "旺店通"),
    QI_MEN(2, "2", "奇门"),
    CAI_NIAO(3, "3", "菜鸟");

    private Integer code;

    private String strCode;

    private String desc;

    WmsTypeEnum(final Integer code,final String strCode, final String desc) {
        this.code = code;
        this.strCode = strCode;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }

    public String getStrCode() {
        return strCode;
    }

    public String getDesc() {
        return desc;
    }

}
