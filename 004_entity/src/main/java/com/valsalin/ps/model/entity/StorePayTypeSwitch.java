/*
 * Maps one row of ps_store_pay_type_switch, holding a display alias and an on/off flag for each
 * store and pay type, with field changes recorded through the ps_log table and isInsertEnabled
 * set.
 */
package com.valsalin.ps.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.anntation.BizLogField;
import com.valsalin.framework.model.anntation.BizLogTable;
import lombok.Data;

/**
 * @desc: 店铺支付类型开关
 */
@Data
@TableName("ps_store_pay_type_switch")
@BizLogTable(logTableName = "ps_log", operateTableDesc = "店铺支付类型开关", isInsertEnabled = true)
public class StorePayTypeSwitch extends BaseDo {

	@BizLogField(fieldDesc = "店铺ID")
	private Long psStoreId;

	/**
	 * The parserParams map turns the stored codes 1 to 6 into labels for log entries.
	 */
	@BizLogField(fieldDesc = "支付类型", logValueParser = "SelectorLogValueParser", parserParams = "{1:'支付宝',2:'微信',3:'个人网银',4:'企业网银',5:'余额支付',6:'信用支付'}")
	private Integer payType;

	@BizLogField(fieldDesc = "显示别名")
	private String showName;

	/**
	 * Stored as 1 or 0, and logged as the matching label.
	 */
	@BizLogField(fieldDesc = "是否开启", logValueParser = "SelectorLogValueParser", parserParams = "{1:'是',0:'否'}")
	private Integer isOpen;
}
