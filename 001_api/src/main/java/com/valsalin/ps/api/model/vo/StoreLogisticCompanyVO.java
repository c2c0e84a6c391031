/*
 * Describes one logistics company set up for a store and purchase mode, with its MDM type, mall
 * display flag, free-shipping amount and per-platform entries. Lombok @Data generates accessors,
 * equals, hashCode and toString, and the class is Serializable.
 */
package com.valsalin.ps.api.model.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

@Data
public class StoreLogisticCompanyVO implements Serializable {
    private Long id;

    /**
     * 店铺id
     */
    private Long psStoreId;

    /**
     * 购买模式
     */
    private Integer purchaseMode;
    /**
     * 是否默认
     */
    private Integer isDefault;
    /**
     * 物流公司类型MDM id
     */
    private Long mdmLogisticsCompanyTypeId;

    /**
     * 物流公司id
     */
    private Long transportId;
    /**
     * 物流公司名称
     */
    private String transportName;

    /**
     * 是否在商城显示
     */
    private Integer isMallDisplay;
    /**
     * 包邮金额
     */
    private BigDecimal freeShippingAmount;
    /**
     * 平台唯一标识拼接
     */
    private String platformInfoRel;
    /**
     * 物流公司类型MDM名称
     */
    private String mdmLogisticsCompanyTypeName;

    /**
     * 平台
     */
    List<StoreLogisticsCompanyPlatformVO> platformList;

    /**
     * A second name for the company, kept apart from transportName.
     */
    private String logisticsCompanyAlias;
}
