package com.valsalin.ps.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.anntation.BizLogField;
import com.valsalin.framework.model.anntation.BizLogTable;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 积分管理配置表
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
@TableName("ps_store_point_management_config")
@BizLogTable(logTableName = "ps_log", operateTableDesc = "商城平台-积分管理配置")
public class StorePointManagementConfig extends BaseDo {

	/**
	 * 店铺id
	 */
	@BizLogField(isExclude = true)
	private Long psStoreId;

	/**
	 * 开启积分功能
	 */
	@BizLogField(fieldDesc = "开启积分功能",logValueParser = "SelectorLogValueParser",parserParams = "{1:'开启',0:'关闭'}")
	private Integer enablePointsSystem;

	/**
	 * 开启积分功能时间
	 */
	@BizLogField(isExclude = true)
	private Date enablePointsSystemTime;

	/**
	 * 每笔订单现金支付金额
	 */
	@BizLogField(fieldDesc = "每笔订单现金支付金额每满【】元获取1积分")
	private BigDecimal pointsPerCashPayment;

	/**
	 * 订单确认收货后
	 */
	@BizLogField(fieldDesc = "订单确认收货后【】天计入积分")
	private Integer daysToCreditPoints;

	/**
	 * 积分有效期
	 */
	@BizLogField(fieldDesc = "积分有效期至次年第【】月")
	private Integer pointsExpiryMonthNextYear;

	/**
	 * 积分兑换比例
	 */
	@BizLogField(fieldDesc = "积分兑换比例:每【】积分兑换1元")
	private BigDecimal pointsPerCurrency;

	/**
	 * 订单积分比例
	 */
	@BizLogField(fieldDesc = "订单可用积分比例【】%")
	private BigDecimal orderPointsUsageRatio;

	/**
	 * 积分规则说明
	 */
	@BizLogField(fieldDesc = "积分规则说明")
	private String pointsRuleDescription;
}
