/*
 * Describes one pairing of a store's logistics company with a platform, including a 0/1
 * mall-display flag; Lombok @Data generates the accessors, equals, hashCode and toString.
 */
package com.valsalin.ps.model.dto.store;

import lombok.Data;

/**
 * 门店支持的物流公司<-->平台
 */
@Data
public class StoreLogisticsCompanyPlatformDTO {


    private Long id;

    private Long psStoreLogisticCompanyId;

    /**
     * Two logistics company ids are kept side by side, and nothing in this class links their
     * values.
     */
    private Long mdmLogisticsCompanyId;

    private Long logisticsCompanyId;

    /**
     * 平台ID
     */
    private Long mdmPlatformId;

    /**
     * 平台名称
     */
    private String mdmPlatformName;

    /**
     * 启用商城展示:0=否，1=是
     */
    private Integer isMallDisplay;
}
