/*
 * Lists operation log types, each pairing a table-name code with a Chinese label. The only lookup
 * maps a code to its label.
 */
package com.valsalin.ps.model.dto.enums;

import jakarta.validation.constraints.NotNull;

/**
 * @Description: 操作日志类型
 */
public enum InnerLogTypeEnum {

    /**
     * 日志类型
     */
    SPU("ps_spu", "商品"),
    COMPOSE_SPU("ps_compose_sku", "组合商品"),
    CUSTOMER_SUPPLY_PRICE_APPROVAL("ps_customer_supply_price_approval", "客户供货价审批单"),
    CAUSE_DEPT_SUPPLY_PRICE_APPROVAL("ps_cause_dept_supply_price_approval", "事业部供货价审批单"),
    CUSTOMER_SUPPLY_PRICE("ps_customer_supply_price", "客户供货价"),
    CAUSE_DEPT_SUPPLY_PRICE("ps_cause_dept_supply_price", "事业部供货价"),
    CUSTOMER_SUPPLY_PRICE_VIRTUAL_APPROVAL("ps_customer_supply_price_approval_virtual", "客户供货价一件代发审批单"),
    CAUSE_DEPT_SUPPLY_PRICE_VIRTUAL_APPROVAL("ps_cause_dept_supply_price_approval_virtual", "事业部供货价一件代发审批单"),
    /**
     * Shares its label with SPU, so the label alone does not identify the log type; only the code
     * is distinct.
     */
    PS_SKU_SHELF("ps_sku_shelf", "商品"),
    ;
    private final String code;
    private final String desc;

    InnerLogTypeEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Scans by exact code match and returns null for an unknown table name, such as "ps_sku", or
     * for a null input.
     */
    public static String getInnerLogTypeDesc(@NotNull String value) {
        for (InnerLogTypeEnum logTypeEnum : InnerLogTypeEnum.values()) {
            if (logTypeEnum.code.equals(value)) {
                return logTypeEnum.desc;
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
}
