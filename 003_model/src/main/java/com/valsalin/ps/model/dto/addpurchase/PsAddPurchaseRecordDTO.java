/*
 * Carries one auto add-purchase record's fields together with paging inherited from PageParam,
 * with Lombok generating accessors, equals and hashCode. Several single-value fields have a
 * matching List field that holds many values of the same kind.
 */
package com.valsalin.ps.model.dto.addpurchase;

import com.valsalin.ps.model.dto.PageParam;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * 自动加采表，自动加采业务主体
 * </p>
 *
 */
@Data
public class PsAddPurchaseRecordDTO extends PageParam implements Serializable {

	/** 主键ID */
	private Long id;

	/** 上级单据主数据ID(销售订单主数据ID/销售退单主数据ID/批发销售主数据ID/批发退货主数据ID) */
	private Long pid;

	/** 外源订单ID */
	private Long ocOrderSubscribeId;

	/** 主体ID */
	private Long storeId;

	private List<Long> storeIdList;

	/** 主体名称 */
	private String storeName;

	/** 客户ID */
	private Long cusCustomerId;

	private List<Long> cusCustomerIdList;

	/** 客户编码 */
	private String cusCustomerCode;

	private List<String> cusCustomerCodeList;

	/** 客户名称 */
	private String cusCustomerName;

	private List<String> cusCustomerNameList;

	/** SPUID */
	private Long spuId;

	private List<Long> spuIdList;

	/** SPU编码 */
	private String spuCode;

	/** SPU名称 */
	private String spuName;

	/** SKUID */
	private Long skuId;

	private List<Long> skuIdList;

	/** SKU编码 */
	private String skuCode;

	/** SKU名称 */
	private String skuName;

	/** 吊牌规格 */
	private String skuSpecValue;

	/** 加采类型(1/销售 2/批发销售 3/仓库销售 4/仓库批发) */
	private Integer purchaseType;

	/**
	 * Holds several purchase types, using the same 1 to 4 codes as purchaseType.
	 */
	private List<Integer> purchaseTypeList;

	/** 数据来源(1/系统批量计算 2/手工新增) */
	private Integer sourceType;

	/**
	 * Holds several source types, using the same codes as sourceType.
	 */
	private List<Integer> sourceTypeList;

	private Date startTime;

	private Date endTime;

	private Date createTime;

	/**
	 * A Boolean wrapper, so it can be null besides true and false.
	 */
	private Boolean distinct;

	/** 创建用户ID */
	private Long createUserId;

	/** 创建用户姓名 */
	private String createUserName;
}
