package com.valsalin.ps.api.model.vo.approval;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * <p>
 * 归属部门的商品供货价日志表
 * </p>
 */
@Data
public class PsCauseDeptSkuSupplyPriceLogVO {

	/**
	 * id
	 */
	private Long id;

	/**
	 * 归属公司部门id
	 */
	private Long mdmCauseDeptId;

	/**
	 * 业务单据id
	 */
	private Long psCustomerSupplyPriceApprovalId;

	/**
	 * 商品SKUid
	 */
	private Long psSkuId;

	/**
	 * 生效供货价
	 */
	private BigDecimal supplyPrice;

	/**
	 * 生效时间
	 */
	private Date effectiveTime;

	/**
	 * 失效时间
	 */
	private Date invalidTime;

	/**
	 * 刷失效时间
	 */
	private Date failureTime;

	/**
	 * 状态
	 */
	private String status;

	/**
	 * 备注说明
	 */
	private String remark;

	/**
	 * 创建人
	 */
	private String createUserName;

	/**
	 * 提交人
	 */
	private String submitUser;

	/**
	 * 提交时间
	 */
	private Date submitTime;

	/**
	 * 审核时间
	 */
	private Date auditTime;

	/**
	 * 申请单号
	 */
	private String code;

	/**
	 * 运费成本
	 */
	private BigDecimal freightCost;

	/**
	 * 最新操作人
	 */
	private String updateUserName;
}
