/*
 * Holds one row of the ps_store table as a MyBatis-Plus entity: a store's identity, ordering and
 * stock rules, invoice and freight settings, order-expiry timings and payment-channel credentials.
 * Lombok generates the getters and setters. It also generates a toString that leaves out
 * wxAppSecret, wxApiV3Key and aliPrivateKey. The generated equals and hashCode use only this
 * class's fields, because callSuper is false, so fields inherited from BaseDo play no part in
 * equality. Each BizLogField gives the label, and for coded fields the code-to-label map, that the
 * business logging framework reads. The class-level BizLogTable names ps_log as the log table and
 * sets isInsertEnabled.
 */
package com.valsalin.ps.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.anntation.BizLogField;
import com.valsalin.framework.model.anntation.BizLogTable;
import com.valsalin.framework.model.anntation.EnDecryptField;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.math.BigDecimal;

/**
 * 实体类
 */
@Getter
@Setter
@ToString(exclude = {"wxAppSecret", "wxApiV3Key", "aliPrivateKey"})
@EqualsAndHashCode(callSuper = false)
@TableName("ps_store")
@BizLogTable(logTableName = "ps_log", operateTableDesc = "所属店铺", isInsertEnabled = true)
public class Store extends BaseDo {

    private static final long serialVersionUID = 1L;

    @BizLogField(fieldDesc = "店铺编码")
    private String code;

    @BizLogField(fieldDesc = "店铺名称")
    private String name;

    // Codes are kept as numeric text, not numbers. parserParams maps "1", "2" and "3" to not
    // enabled, enabled and stopped for SelectorLogValueParser. The other selector fields below
    // follow the same scheme with their own maps.
    @BizLogField(fieldDesc = "状态", logValueParser = "SelectorLogValueParser", parserParams = "{1:'未启用',2:'启用',3:'停用'}")
    private String status;
    // The id is marked isExclude while the name beside it is logged, with isAllowEmpty. The same
    // pairing of an excluded id with a logged name recurs for physical warehouses, logic
    // warehouses and the system role.
    @BizLogField(isExclude = true)
    private Long cusCustomerId;
    @BizLogField(fieldDesc = "店铺订单客户", isAllowEmpty = true)
    private String cusCustomerName;
    @BizLogField(fieldDesc = "状态", logValueParser = "SelectorLogValueParser", parserParams = "{1:'是',0:'否'}")
    private String isInitializingGoods;
    @BizLogField(fieldDesc = "是否控制批采库存", logValueParser = "SelectorLogValueParser", parserParams = "{1:'是',0:'否'}")
    private String isDisplayInventory;
    @BizLogField(fieldDesc = "是否控制代发库存", logValueParser = "SelectorLogValueParser", parserParams = "{1:'是',0:'否'}")
    private String isDfDisplayInventory;
    @BizLogField(fieldDesc = "提交订单直接确认订单（批采）", logValueParser = "SelectorLogValueParser", parserParams = "{1:'是',0:'否'}")
    private String isConfirmOrder;

    // A percentage, per its label, so 80 stands for 80%. dfAvailableRatio is the drop-ship
    // counterpart.
    @BizLogField(fieldDesc = "批采可用库存比例（%）")
    private BigDecimal availableInventoryProportion;

    // Holds the warehouse ids as a single string rather than a collection. wholesaleInventoryNames
    // below is the logged text for the same selection.
    @BizLogField(isExclude = true)
    private String wholesaleInventoryIds;

    @BizLogField(fieldDesc = "批发库存取值实体仓")
    private String wholesaleInventoryNames;

    @BizLogField(isExclude = true)
    private String IssuingInventoryIds;

    @BizLogField(fieldDesc = "代发库存取值实体仓")
    private String issuingInventoryNames;

    @BizLogField(fieldDesc = "店铺类型", logValueParser = "SelectorLogValueParser", parserParams = "{1:'内购店铺',2:'自营店铺',3:'非自营店铺'}")
    private String storeType;

    @BizLogField(fieldDesc = "商品上架配置", logValueParser = "SelectorLogValueParser", parserParams = "{1:'仅上架批采商品',2:'仅上架代发商品',3:'批采与代发商品分开上架',4:'批采与代发商品同时上架'}")
    private String shelfConfig;

    @BizLogField(fieldDesc = "商品场景编码")
    private String psSceneCode;

    @BizLogField(isExclude = true)
    private String menuName;

    @BizLogField(fieldDesc = "未认证允许下单", logValueParser = "SelectorLogValueParser", parserParams = "{1:'是',0:'否'}")
    private String isUnauthorizedOrder;

    @BizLogField(fieldDesc = "未认证允许查看", logValueParser = "SelectorLogValueParser", parserParams = "{1:'是',0:'否'}")
    private String isUnauthorizedPrice;

    @BizLogField(fieldDesc = "未签署允许下单", logValueParser = "SelectorLogValueParser", parserParams = "{1:'是',0:'否'}")
    private String isSignOrder;

    @BizLogField(fieldDesc = "未签署允许查看价格", logValueParser = "SelectorLogValueParser", parserParams = "{1:'是',0:'否'}")
    private String isSignPrice;

    // This field is an Integer, whereas most yes/no flags here are Strings. Its 1/0 codes are
    // therefore numbers, not text, and retailPriceFlag is typed the same way.
    @BizLogField(fieldDesc = "下单时是否显示控价返赠品", logValueParser = "SelectorLogValueParser", parserParams = "{1:'是',0:'否'}")
    private Integer controlledPriceReturnFlag;

    @BizLogField(fieldDesc = "收款公司id")
    private Long collectingCompanyId;

    @BizLogField(fieldDesc = "收款公司名称")
    private String collectingCompanyName;

    @BizLogField(fieldDesc = "建议零售价为空允许上架", logValueParser = "SelectorLogValueParser", parserParams = "{1:'是',0:'否'}")
    private Integer retailPriceFlag;

    // This field has no BizLogField, unlike nearly every field here. defaultDfSalesmanId and
    // isBatchManage are the same.
    private Long defaultPcSalesmanId;

    private Long defaultDfSalesmanId;

    @BizLogField(fieldDesc = "代发可用库存比例（%）")
    private BigDecimal dfAvailableRatio;

    @BizLogField(fieldDesc = "批采运费模板id")
    private Long pcTransportId;

    @BizLogField(fieldDesc = "代发运费模板id")
    private Long dfTransportId;

    // Every wx and ali field from here through aliPublicKey carries EnDecryptField. The
    // aliServerUrl, wxAccount and aliAccount fields that follow do not.
    @EnDecryptField
    @BizLogField(fieldDesc = "微信appid")
    private String wxAppId;

    // This field is marked isExclude and is also listed in the class's ToString exclusions, so the
    // generated toString never prints it. wxApiV3Key and aliPrivateKey are treated the same way.
    @EnDecryptField
    @BizLogField(isExclude = true)
    private String wxAppSecret;

    @EnDecryptField
    @BizLogField(fieldDesc = "微信商户号")
    private String wxMchId;

    @EnDecryptField
    @BizLogField(fieldDesc = "证书地址")
    private String wxCertUrl;

    @EnDecryptField
    @BizLogField(fieldDesc = "商户序号")
    private String wxMerchantSerialNumber;

    @EnDecryptField
    @BizLogField(isExclude = true)
    private String wxApiV3Key;

    @EnDecryptField
    @BizLogField(fieldDesc = "支付宝appid")
    private String aliAppId;

    @EnDecryptField
    @BizLogField(isExclude = true)
    private String aliPrivateKey;

    @EnDecryptField
    @BizLogField(fieldDesc = "支付宝公钥")
    private String aliPublicKey;

    @BizLogField(fieldDesc = "支付宝请求地址")
    private String aliServerUrl;

    @BizLogField(fieldDesc = "微信收款账号")
    private String wxAccount;

    @BizLogField(fieldDesc = "支付宝收款账号")
    private String aliAccount;

    // Codes 1 and 2 label the invoice as following the payer or the person who actually placed the
    // order. manualOrderType uses the same map for manually entered orders.
    @BizLogField(fieldDesc = "自主下单开票规则", logValueParser = "SelectorLogValueParser", parserParams = "{1:'按付款人',2:'按实际下单人'}")
    private String ownOrderType;

    @BizLogField(fieldDesc = "手工下单开票规则", logValueParser = "SelectorLogValueParser", parserParams = "{1:'按付款人',2:'按实际下单人'}")
    private String manualOrderType;

    @BizLogField(fieldDesc = "发票开具提示语")
    private String invoicePrompt;

    @BizLogField(fieldDesc = "库存显示方式", logValueParser = "SelectorLogValueParser", parserParams = "{1:'数量',2:'文字'}")
    private String inventoryShowType;

    // A threshold, per its label: with 10 here and a stock of 8, stock would be described as tight
    // rather than shown as a count. inventoryShowType selects between a count (1) and text (2).
    @BizLogField(fieldDesc = "库存数量小于【数字文本框】时显示库存紧张")
    private BigDecimal inventoryNumber;
    @BizLogField(isExclude = true)
    private Long sysRoleId;

    @BizLogField(fieldDesc = "库存数量小于【数字文本框】时显示库存紧张")
    private String sysRoleName;

    @BizLogField(fieldDesc = "办公类型地址运费")
    private BigDecimal officeTransport;

    @BizLogField(fieldDesc = "非办公类型地址运费")
    private BigDecimal unOfficeTransport;

    @BizLogField(fieldDesc = "批采包邮金额")
    private BigDecimal pcFreeShippingAmount;

    @BizLogField(fieldDesc = "在线支付收银台提示语（pc端）")
    private String paymentPromptForPc;

    @BizLogField(fieldDesc = "在线支付收银台提示语（小程序）")
    private String paymentPromptForMini;

    // This field pairs with oaOrderFailureTimeUnit, whose codes label 1 minutes, 2 hours and 3
    // days. For example, 2 with unit "2" reads as two hours. The individual, enterprise and
    // finance-rejection timings below use the same value-and-unit pairing.
    @BizLogField(fieldDesc = "订单失效时间（OA审批）")
    private Integer oaOrderFailureTime;

    @BizLogField(fieldDesc = "订单失效时间单位（OA审批）", logValueParser = "SelectorLogValueParser", parserParams = "{1:'分钟',2:'小时',3:'天'}")
    private String oaOrderFailureTimeUnit;

    @BizLogField(fieldDesc = "订单失效时间（个人）")
    private Integer individualOrderFailureTime;

    @BizLogField(fieldDesc = "订单失效时间单位（个人）", logValueParser = "SelectorLogValueParser", parserParams = "{1:'分钟',2:'小时',3:'天'}")
    private String individualOrderFailureTimeUnit;

    @BizLogField(fieldDesc = "订单失效时间（企业）")
    private Integer enterprisingOrderFailureTime;

    @BizLogField(fieldDesc = "订单失效时间单位（企业）", logValueParser = "SelectorLogValueParser", parserParams = "{1:'分钟',2:'小时',3:'天'}")
    private String enterprisingOrderFailureTimeUnit;

    @BizLogField(fieldDesc = "订单失效时间（财审驳回）")
    private Integer financialReviewRejOrderFailureTime;

    @BizLogField(fieldDesc = "订单失效时间单位（财审驳回）", logValueParser = "SelectorLogValueParser", parserParams = "{1:'分钟',2:'小时',3:'天'}")
    private String financialReviewRejOrderFailureTimeUnit;

    @BizLogField(fieldDesc = "批采客服")
    private String pcCustomerService;

    @BizLogField(fieldDesc = "代发客服")
    private String dfCustomerService;

    @BizLogField(isExclude = true)
    private String pcLogicIds;
    @BizLogField(fieldDesc = "批发库存取值逻辑仓")
    private String pcLogicNames;

    @BizLogField(isExclude = true)
    private String dfLogicIds;

    @BizLogField(fieldDesc = "代发库存取值逻辑仓")
    private String dfLogicNames;

    // Code 1 labels the store's own payment platform and code 2 labels the Allinpay platform. The
    // credential block above is one set of fields whichever code is chosen.
    @BizLogField(fieldDesc = "支付对接平台", logValueParser = "SelectorLogValueParser", parserParams = "{1:'自有平台',2:'通联平台'}")
    private String platformType;

    @BizLogField(fieldDesc = "支付失效时间")
    private String failureTime;

    @BizLogField(fieldDesc = "默认品牌负责人")
    private String brandDirector;

    // Outside the payment credential block, this is the only field carrying EnDecryptField.
    @BizLogField(fieldDesc = "默认品牌负责人手机号")
    @EnDecryptField
    private String brandDirectorPhone;

    @BizLogField(fieldDesc = "是否默认店铺", logValueParser = "SelectorLogValueParser", parserParams = "{1:'是',0:'否'}")
    private String isDefault;

    // This field is a primitive int, so it is never null, and a new instance starts at 0 rather
    // than at a mapped code: 1 for refund or 2 for on-account credit. defaultDaiFaRefundType
    // behaves the same.
    @BizLogField(fieldDesc = "店铺批发默认退款方式", logValueParser = "SelectorLogValueParser", parserParams = "{1:'退款',2:'挂账'}")
    private int defaultPiFaRefundType;

    @BizLogField(fieldDesc = "店铺代发默认退款方式", logValueParser = "SelectorLogValueParser", parserParams = "{1:'退款',2:'挂账'}")
    private int defaultDaiFaRefundType;

    @BizLogField(fieldDesc = "支持自提", logValueParser = "SelectorLogValueParser", parserParams = "{1:'是',0:'否'}")
    private String isPermPickup;

    // Currencies here are numeric selector codes 1 to 6. defaultCurrency below holds a text code
    // instead.
    @BizLogField(fieldDesc = "店铺币别", logValueParser = "SelectorLogValueParser", parserParams = "{1:'人民币',2:'美金',3:'港币',4:'英镑',5:'澳币',6:'瑞士法郎'}")
    private String storeCurrency;

    // This field is a primitive int with no log annotation, so it starts at 0 on a new instance.
    private int isBatchManage;

    // The field initializer gives every newly constructed Store the value "CNY" until a setter
    // call replaces it.
    @BizLogField(fieldDesc = "默认币别")
    private String defaultCurrency = "CNY";

    /**
     * 跳转收银台类型
     */
    @BizLogField(fieldDesc = "跳转收银台类型")
    private String gotoCashCheckerType;
}
