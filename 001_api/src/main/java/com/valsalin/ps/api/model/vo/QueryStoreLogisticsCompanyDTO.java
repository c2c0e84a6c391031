/*
 * Describes a store's logistics-company setting: the store, the logistics company and its
 * category, the purchase mode, and Integer flags for mall display, default method and no platform
 * notice.
 */
package com.valsalin.ps.api.model.vo;

import lombok.Data;

@Data
public class QueryStoreLogisticsCompanyDTO {

    /** 主键id */
    private Long id;

    /** 店铺Id */
    private Long storeId;

    /** 店铺名称 */
    private String storeName;

    /** 采购方式 */
    private Integer purchaseMode;

    /** 是否商城展示 */
    private Integer isMallDisplay;

    /** 物流公司类别Id */
    private Long mdmLogisticsCompanyTypeId;

    /** 物流公司Id */
    private Long mdmLogisticsCompanyId;

    /** 是否默认物流方式 */
    private Integer isDefault;

    /** 无需通知平台 */
    private Integer noPlatform;

}
