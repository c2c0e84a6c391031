/*
 * Two favourite actions, favourite as 1 and cancel as 2; PsFavoriteVO.type holds one of these
 * Integer codes.
 */
package com.valsalin.ps.model.dto.enums;

/**
 * 收藏操作类型
 */
public enum PsFavouriteTypeEnum {
    FAVOURITE(1, "收藏"),
    CANCEL(2, "取消收藏");

    private final Integer code;
    private final String desc;

    PsFavouriteTypeEnum(Integer code, String desc) {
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
