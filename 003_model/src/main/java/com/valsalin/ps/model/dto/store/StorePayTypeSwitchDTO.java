/*
 * Holds one store's on/off switch for a payment type; Bean Validation rejects it when payType or
 * isOpen is null.
 */
package com.valsalin.ps.model.dto.store;

import jakarta.validation.constraints.NotNull;
import lombok.Data;

/**
 * 门店支付类型开关
 */
@Data
public class StorePayTypeSwitchDTO {

    private Long id;

    private Long psStoreId;

    /**
     * 支付类型
     */
    @NotNull(message = "支付类型不能为空")
    private Integer payType;
    /**
     * No constraint applies, so this may be null or empty.
     */
    private String showName;
    /**
     * 是否开启：0=否，1=是
     */
    @NotNull(message = "是否开启不能为空")
    private Integer isOpen;
}
