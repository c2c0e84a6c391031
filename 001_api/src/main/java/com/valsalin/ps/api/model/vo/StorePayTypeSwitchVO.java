/*
 * Holds one store's payment-method setting as a plain value object, with its type code, display
 * names, enabled flag and account style.
 */
package com.valsalin.ps.api.model.vo;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for every field, and no field
 * is validated, so any may be null.
 */
@Data
public class StorePayTypeSwitchVO {
    /** 主键id */
    private Long id;

    /** 门店id */
    private Long psStoreId;

    /** 付款方式 */
    private Integer payType;

    /** 付款名称 */
    private String payTypeName;

    /** 显示名称 **/
    private String showName;

    /** 是否启用 */
    private Integer isOpen;

    /** 账户方式 **/
    private String accountStyle;
}
