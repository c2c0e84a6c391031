/*
 * Carries one store's logistics company setting for a platform as plain data: ids linking the
 * store, platform, logistics company, company type and transport method, alongside their looked-up
 * names, codes and statuses, plus display, default and purchase-mode flags and a free-shipping
 * amount. It holds no logic, and its Integer flags use the 0/1 or 1/2 codes documented on each
 * field.
 */
package com.valsalin.ps.api.model.vo;

import java.math.BigDecimal;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over all fields; every field is
 * a wrapper type, so any of them may be null.
 */
@Data
public class StoreLogisticsCompanyPlatformVO {


    /**
     * Being a Long, the id stays null until it is set.
     */
    private Long id;

    /**
     * 店铺物流公司类型id(PsStoreLogisticCompanyTypeDO-id)
     */
    private Long psStoreLogisticCompanyTypeId;

    /**
     * 物流公司id
     */
    private Long mdmLogisticsCompanyId;

    /**
     * 平台id(关联 得到 mdmPlatformName)
     */
    private Long mdmPlatformId;

    /**
     * 商城是否显示：0=否，1=是
     */
    private Integer isMallDisplay;

    /**
     * Platform name matching mdmPlatformId; the class only stores it and does not look it up.
     */
    private String mdmPlatformName;

    /**
     * 店铺id
     */
    private Long psStoreId;
    /**
     * 采购方式:1=统购，2=代发
     */
    private Integer purchaseMode;

    /**
     * 是否默认：0=否，1=是
     */
    private Integer isDefault;

    /**
     * 平台物流公司类型 id
     */
    private Long mdmLogisticsCompanyTypeId;

    /**
     * 传输方式id(关联 得到 transportName)
     */
    private Long transportId;

    /**
     * 传输方式名称
     */
    private String transportName;

    /**
     * 免邮件金额
     */
    private BigDecimal freeShippingAmount;

    /**
     * 平台用于关联的其他信息
     */
    private String platformInfoRel;

    /**
     * 平台物流公司类型 名
     */
    private String mdmLogisticsCompanyTypeName;

    /**
     * 物流公司id
     */
    private Long logisticsCompanyId;

    /**
     * 物流公司名
     */
    private String logisticsCompanyName;

    /**
     * 物流公司编码
     */
    private String logisticsCompanyCode;

    /**
     * 物流公司类型
     */
    private Long logisticsCompanyTypeId;

    /**
     * 物流公司类型名称
     */
    private String logisticsCompanyTypeName;

    /**
     * 物流公司类型编码
     */
    private String logisticsCompanyTypeCode;

    /**
     * 平台编码
     */
    private String mdmPlatformCode;

    /**
     * 第三方物流编码
     */
    private String thirdCode;

    /**
     * 平台物流公司 状态
     */
    private Integer mdmLogisticsCompanyStatus;

    /**
     * 平台物流公司类型 状态
     */
    private Integer mdmLogisticsCompanyTypeStatus;



}
