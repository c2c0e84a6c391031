/*
 * Holds one store's points-program settings plus ownership and audit fields, as a Lombok bean
 * whose accessors, equals, hashCode and toString come from @Data.
 */
package com.valsalin.ps.api.model.vo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class StorePointManagementConfigVO {
    private Long id;
    private Long psStoreId;
    private Integer enablePointsSystem;
    private Date enablePointsSystemTime;
    /**
     * BigDecimal keeps these rates and ratios as exact decimals, avoiding binary floating-point
     * rounding in later arithmetic.
     */
    private BigDecimal pointsPerCashPayment;
    private Integer daysToCreditPoints;
    private BigDecimal pointsPerCurrency;
    private BigDecimal orderPointsUsageRatio;
    private String pointsRuleDescription;
    private Integer pointsExpiryMonthNextYear;
    private String pointsExpiryDateStr;
    /**
     * The four tag lists start as empty ArrayLists, so a fresh instance returns non-null lists
     * until a setter replaces them.
     */
    private List<Long> selfOrderCustomerTagIdList = new ArrayList<>();
    private List<Long> selfManualOrderCustomerTagIdList = new ArrayList<>();
    private List<String> selfOrderCustomerTagNameList = new ArrayList<>();
    private List<String> selfManualOrderCustomerTagNameList = new ArrayList<>();
    private Long sysCompanyId;
    private Long sysDepartId;
    private Long createUserId;
    private String createUserName;
    private Long ownerUserId;
    private String ownerUserName;
    private Date createTime;
    private Long updateUserId;
    private String updateUserName;
    private Date updateTime;
    private Integer isDelete;
}
