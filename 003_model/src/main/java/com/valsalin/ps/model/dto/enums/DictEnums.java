/*
 * Lists dictionary types keyed by a flag string, with a lookup that never returns null.
 */
package com.valsalin.ps.model.dto.enums;

/**
 *
 *  描述:字典枚举
 */


public enum DictEnums {
    ADD_PURCHASE_TYPE("加购类型"),
    ADD_PURCHASE_SOURCE_TYPE("加购来源类型"),
    未知参数("UNKNOWN_PARAMETER");

    private String flag;

    DictEnums(String flag){
        this.flag = flag;
    }

    /**
     * An unmatched or null flag falls back to 未知参数, so callers always get a constant rather than
     * null.
     */
    public static DictEnums getEnum (String flag){
        for (DictEnums em : DictEnums.values()){
            if (em.flag.equals(flag)){
                return em;
            }
        }
        return 未知参数;
    }

    public String getFlag() {
        return flag;
    }
}
