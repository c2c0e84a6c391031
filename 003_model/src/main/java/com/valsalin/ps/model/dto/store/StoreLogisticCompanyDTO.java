/*
 * Holds one store's delivery setup per purchase mode: logistics company, freight template,
 * free-shipping settings and linked platforms. Lombok's @Data supplies accessors, equals, hashCode
 * and toString.
 */
package com.valsalin.ps.model.dto.store;

import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 * @description: 门店配置物流发货方式 DTO
 */
@Data
public class StoreLogisticCompanyDTO {

    private Long id;
    /**
     * 门店id
     */
    private Long psStoreId;

    /**
     * 采购方式
     */
    private Integer purchaseMode;

    /**
     * 是否默认
     */
    private Integer isDefault;

    /**
     * 物流公司编号
     */
    private Long mdmLogisticsCompanyTypeId;

    /**
     * 物流公司名称
     */
    private String mdmLogisticsCompanyTypeName;

    /**
     * 物流公司别名
     */
    private String logisticsCompanyAlias;

    /**
     * 运费模板编号
     */
    private Long transportId;

    /**
     * 运费模板名称
     */
    private String transportName;

    /**
     * 商城运费显示是否包邮
     */
    private Integer isMallDisplay;

    /**
     * 包邮金额
     */
    private BigDecimal freeShippingAmount;

    /**
     * Platform relation as one string, set apart from platformList; nothing here keeps the two in
     * step.
     */
    private String platformInfoRel;

    List<StoreLogisticsCompanyPlatformDTO> platformList;
}
