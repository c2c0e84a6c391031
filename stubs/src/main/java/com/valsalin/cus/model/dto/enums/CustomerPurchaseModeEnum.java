// Stand-in for the cus service's API (its server can't be had here).
package com.valsalin.cus.model.dto.enums;

/** How a customer buys: in batches, or one piece shipped on its behalf (codes as ps's supply price types). */
public enum CustomerPurchaseModeEnum {
    BATCH_PURCHASE("1"),
    DROP_SHIPPING("2");

    private final String code;

    CustomerPurchaseModeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
