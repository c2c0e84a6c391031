/*
 * Lists supply price statuses numbered 1 to 7 with Chinese labels, plus a reverse lookup from
 * label to code.
 */
package com.valsalin.ps.model.dto.enums;

/**
 * @Description: 状态枚举
 */
public enum SkuSupplyPriceStatusEnums {

    IN_REVIEW(1,"审核中"),
    AUDIT_REJECTION(2,"审核驳回"),
    TO_BE_EFFECTIVE(3,"待生效"),
    IN_FORCE(4,"已生效"),
    INVALID(5,"已失效"),
    CANCELLED(6,"已取消"),
    TO_SUBMIT(7,"待提交"),
    ;
    private String desc;
    private Integer code;

    SkuSupplyPriceStatusEnums(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }
    public String getDesc() {
        return desc;
    }
    /**
     * Matches the label exactly and returns its Integer code, so "已生效" gives 4. An unknown or null
     * label gives null.
     */
    public static Integer getCodeByDesc(String va) {
        for(SkuSupplyPriceStatusEnums value : values()) {
            if(value.getDesc().equals(va)) {
                return value.getCode();
            }
        }
        return null;
    }

}
