/*
 * Maps each sales channel to a lowercase code and a Chinese label. Its static lookups scan
 * values() in declaration order and return null when nothing matches, so callers must handle a
 * null result.
 */
package com.valsalin.ps.model.dto.enums;

import jakarta.validation.constraints.NotBlank;

import java.util.Arrays;

/**
 *  @className ChannelTypeEnum
 */

public enum ChannelTypeEnum {
    ONLINE("online", "线上"),
    OFFLINE("offline", "线下");

    private final String code;

    private final String desc;

    /**
     * Matches the code exactly and is case-sensitive, so "Online" returns null. A null code also
     * matches nothing, because equals is called on the constant's code rather than on the
     * argument.
     */
    public static ChannelTypeEnum getEnum(String code) {
        for (ChannelTypeEnum em : ChannelTypeEnum.values()) {
            if (em.getCode().equals(code)) {
                return em;
            }
        }
        return null;
    }

    public static ChannelTypeEnum getByDesc(String desc) {
        return Arrays.stream(ChannelTypeEnum.values()).filter(o -> o.getDesc().equalsIgnoreCase(desc)).findFirst().orElse(null);
    }

    public static String getDescByCode(@NotBlank String code) {
        for (ChannelTypeEnum ruleEnum : ChannelTypeEnum.values()) {
            if (ruleEnum.getCode().equals(code)) {
                return ruleEnum.getDesc();
            }
        }
        return null;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    ChannelTypeEnum(final String code, final String desc) {
        this.code = code;
        this.desc = desc;
    }
}
