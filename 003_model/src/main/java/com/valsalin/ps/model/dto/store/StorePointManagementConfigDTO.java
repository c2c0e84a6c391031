/*
 * Carries a store's points settings: whether points are enabled, the cash amount per point for
 * earning and for deducting, the delay before earned points are credited, the usage cap ratio, the
 * expiry month, and several customer-tag lists. Amounts are BigDecimal, so decimal values keep
 * their exact scale. Lombok @Data supplies the accessors, equals, hashCode and toString. No Bean
 * Validation constraints are declared, so any field may be null.
 */
package com.valsalin.ps.model.dto.store;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

/**
 * <p>
 * ps_store_point_management_config
 * 门店积分管理配置表
 * </p>
 */
@Data
public class StorePointManagementConfigDTO {

    /**
     * Record id; nothing here requires it, so it may be null.
     */
    private Long id;

    /**
     * 门店id :是否可以删除:否,是否可以修改字段:否
     */
    private Long psStoreId;

    /**
     * 是否启用积分系统：0=关闭，1=开启
     */
    private Integer enablePointsSystem;

    /**
     * 一积分/X元(正向获取) :是否可以删除:否,是否可以修改字段:是
     */
    private BigDecimal pointsPerCashPayment;

    /**
     * 支付完成之日起第J天积分所有人(正向获取) :是否可以删除:否,是否可以修改字段:是,汇总
     */
    private Integer daysToCreditPoints;

    /**
     * 一积分/X元(逆向扣减) :是否可以删除:否,是否可以修改字段:是
     */
    private BigDecimal pointsPerCurrency;

    /**
     * 可用积分抵扣比例：0=不限制，100=全额抵扣，其他为百分比抵扣值 :是否可以删除:否,是否可以修改字段:是
     */
    private BigDecimal orderPointsUsageRatio;

    /**
     * 商城显示积分说明 :是否可以删除:否,是否可以修改字段:是
     */
    private String pointsRuleDescription;

    /**
     * 自动过期月份(次年MM月) :是否可以删除:否,是否可以修改字段:否
     */
    private Integer pointsExpiryMonthNextYear;

    /**
     * 自定义订单客户标签（自动发积分）多个使用,分割 :是否可以删除:否,是否可以修改字段:是
     */
    private List<String> selfOrderCustomerTagIds;
    /**
     * 自定义订单客户标签（自动发积分）多个使用,分割 :是否可以删除:否,是否可以修改字段:是
     */
    private List<Long> selfOrderCustomerTagIdList;
    /**
     * 自定义订单客户标签（手动发积分）多个使用,分割 :是否可以删除:否,是否可以修改字段:是
     */
    private List<Long> selfManualOrderCustomerTagIdList;
    /**
     * 打标名称列表
     */
    private List<String> selfManualOrderCustomerTagNameList;

    /**
     * 自动加入积分系统客户标签，多个使用,分割 :是否可以删除:否,是否可以修改字段:是
     */
    private List<Long> customerTagIdList;
}
