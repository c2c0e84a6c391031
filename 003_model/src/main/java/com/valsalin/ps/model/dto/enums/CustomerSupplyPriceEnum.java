/*
 * Groups two nested supply price enums: one tracks approval state and the other tracks whether a
 * price is in effect. Each constant pairs a numeric string value with a Chinese label. Both enums
 * offer a static lookup from value to label that walks values() in order and returns null when no
 * constant matches.
 */
package com.valsalin.ps.model.dto.enums;

import jakarta.validation.constraints.NotNull;

/**
 *    供货价枚举
 */
public class CustomerSupplyPriceEnum {


    public enum ApprovalStatusEnum{
        TO_SUBMIT("1","待提交" ),
        APPROVAL_ING("2","审批中" ),
        APPROVAL_REJECT("3","审批驳回" ),
        APPROVAL("4","已审批" );

        private final String value;
        private final String describe;

        ApprovalStatusEnum(String value, String describe) {
            this.value = value;
            this.describe = describe;
        }

        /**
         * Compares the stored value with the argument as text, so "2" yields APPROVAL_ING's label,
         * while "02" or null yields null, because equals on a non-null value never matches them.
         */
        public static String getApprovalStatusDesc(@NotNull String value){
            for (ApprovalStatusEnum approvalStatusEnum : ApprovalStatusEnum.values()) {
                if(approvalStatusEnum.value.equals(value)){
                    return approvalStatusEnum.describe;
                }
            }
            return null;
        }

        public String getValue() {
            return value;
        }

        public String getDescribe() {
            return describe;
        }
    }

    public enum SupplyPriceStatusEnum{
        TO_BE_EFFECTIVE("1","待生效" ),
        EXECUTED("2","已生效" ),
        LOST_EFFICACY("3","已失效" );

        private final String value;
        private final String describe;

        SupplyPriceStatusEnum(String value, String describe) {
            this.value = value;
            this.describe = describe;
        }

        /**
         * Uses the same scan as the approval lookup: "3" gives LOST_EFFICACY's label, and any
         * other string gives null.
         */
        public static String getSupplyPriceStatusDesc(@NotNull String value){
            for (SupplyPriceStatusEnum supplyPriceStatusEnum : SupplyPriceStatusEnum.values()) {
                if(supplyPriceStatusEnum.value.equals(value)){
                    return supplyPriceStatusEnum.describe;
                }
            }
            return null;
        }

        public String getValue() {
            return value;
        }

        public String getDescribe() {
            return describe;
        }
    }
}
