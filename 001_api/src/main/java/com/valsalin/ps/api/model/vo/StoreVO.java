/*
 * Holds one store's settings as a flat, serializable value object: codes, Y/N flags, inventory
 * ratios and lists, order expiry times and units, logistics and payment lists, and a
 * point-management config. Lombok generates all accessors, equals, hashCode and toString, so the
 * class contains no logic and keeps no rules between its fields. When fastjson serializes it, the
 * two BigDecimal ratio fields are written as strings through ToStringSerializer, so a value such
 * as 0.85 appears as "0.85" rather than as a JSON number. The other fields use fastjson's default
 * handling.
 */
package com.valsalin.ps.api.model.vo;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.ps.model.dto.store.StoreLogisticCompanyDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString
public class StoreVO extends BaseDo implements Serializable {
    /**
     * Fixed so that Java serialization keeps reading earlier serialized instances after fields are
     * added. If this number changes, those older streams fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1905122041950251207L;

    /**
     * Boxed types like this one stay null until they are set, so a missing value can be told apart
     * from zero. isBatchManage is the only primitive here, so it defaults to 0 and cannot show
     * "not set".
     */
    private Long id;
    /**
     * 店铺编码
     */
    private String code;

    /**
     * 店铺名称
     */
    private String name;

    /**
     * 启用禁用，字典值 YORN
     */
    private String status;

    /**
     * 客户id，连接客户模块数据
     */
    private Long cusCustomerId;

    /**
     * Kept next to cusCustomerId, but nothing here keeps the two in step. Whoever fills the object
     * has to set both.
     */
    private String cusCustomerName;

    /**
     * Y.是 N.否 是否初始化商品
     */
    private String isInitializingGoods;

    /**
     * Y.是 N.否 是否核销显示库存
     */
    private String isDisplayInventory;

    /**
     * Y.是 N.否 是否大福显示库存
     */
    private String isDfDisplayInventory;

    /**
     * 可用库存比例
     */
    @JSONField(serializeUsing = ToStringSerializer.class)
    private BigDecimal availableInventoryProportion;

    /**
     * 批发库存占用列表
     */
    private List<Map<String, Object>> wholesaleInventoryList;

    /**
     * 发行库存占用列表
     */
    private List<Map<String, Object>> issuingInventoryList;

    /**
     * 核销仓库占用列表
     */
     private List<Map<String, Object>> pcLogicList;

    /**
     * 大福仓库占用列表
     */
    private List<Map<String, Object>> dfLogicList;

    /**
     * 店铺类型：（字典值STORE_TYPE） OFFLINE线下，TAOBAO淘宝，JD京东，MT美团，MGJ蘑菇街，VIPSHOP唯品会，DY抖音，SN苏宁，PDD拼多多，OTHER其他
     */
    private String storeType;

    /**
     * 货架配置：字典值 SHELF_CONFIG
     */
    private String shelfConfig;


    /**
     * 是否拦截未授权的订单
     */
    private String isUnauthorizedOrder;

    /**
     * 是否拦截未授权的价格
     */
    private String isUnauthorizedPrice;

    /**
     * Y.是  N.否 订单是否签收
     */
    private String isSignOrder;

    /**
     * Y.是 N.否 价格是否签收
     */
    private String isSignPrice;

    /**
     * 不控价零售吊牌价下单
     * 0 否, 1 是
     */
    private Integer retailPriceFlag;

    /**
     * 不控价可退货
     * 0 否, 1 是
     */
    private Integer controlledPriceReturnFlag;

    /**
     * 默认业务员id pc系统
     */
    private Long defaultPcSalesmanId;

    /**
     * 默认业务员id 大福系统
     */
    private Long defaultDfSalesmanId;

    /**
     * 回款公司ID
     */
    private Long collectingCompanyId;

    /**
     * 回款公司名称
     */
    private String collectingCompanyName;

    /**
     * 大福可用库存比例
     */
    @JSONField(serializeUsing = ToStringSerializer.class)
    private BigDecimal dfAvailableRatio;

    /**
     * 核销运营商物流ID
     */
    private Long pcTransportId;

    /**
     *  大福运营商物流ID
     */
    private Long dfTransportId;

    /**
     * 订单是否确认生效 Y.是 N.否
     */
    private String isConfirmOrder;

    /**
     * 入站单类型(字典 STORE_INBOUND_TYPE) WAREHOUSE_ENTRY:入仓单 RETURN_ORDER:采购在途入仓
     */
    private String ownOrderType;

    /**
     * 手工单入库类型(字典 STORE_MANUAL_ORDER) RETURN_ORDER:其他入库单-退货入库（有生成出库单，不加入库存）
     * , OTHER_INBOUND_ORDER:其他入库单-其他入库（无生成出库单，加入库存） , OTHER_ORDER:其他入库单-其他（无生成出库单，不加入库存）
     */
    private String manualOrderType;

    /**
     * 商业发票，装箱单打印提示
     */
    private String invoicePrompt;

    /**
     * 库存显示方式，字典STORE_INVENTORY_SHOW_TYPE AVAILABLE_NUM可用库存数, REMAIN_NUM剩余库存数, SPAN_VALUE估值；
     */
    private String inventoryShowType;

    /**
     * 库存数值（配置店铺库存显示方式为剩余库存数或可用库存数时才有）
     */
    private BigDecimal inventoryNumber;

    /**
     * 角色ID
     */
    private Long sysRoleId;

    /**
     * 角色名称
     */
    private String sysRoleName;

    /**
     * 直营费用率
     */
    private BigDecimal officeTransport;

    /**
     * 非直营费用率
     */
    private BigDecimal unOfficeTransport;

    /**
     * pc免邮充值金额
     */
    private BigDecimal pcFreeShippingAmount;

    /**
     * PC端活动付款提示
     */
    private String paymentPromptForPc;

    /**
     * 小程序活动付款提示
     */
    private String paymentPromptForMini;

    /**
     * 码平台订单失效时间
     */
    private Integer oaOrderFailureTime;

    /**
     * 码平台订单失效时间单位
     */
    private String oaOrderFailureTimeUnit;

    /**
     * 个人订单失效时间
     */
    private Integer individualOrderFailureTime;

    /**
     * 个人订单失效时间单位
     */
    private String individualOrderFailureTimeUnit;

    /**
     * 企业订单失效时间
     */
    private Integer enterprisingOrderFailureTime;

    /**
     * 企业订单失效时间单位
     */
    private String enterprisingOrderFailureTimeUnit;

    /**
     * 财务审核驳回订单失效时间
     */
    private Integer financialReviewRejOrderFailureTime;

    /**
     * 财务审核驳回订单失效时间单位
     */
    private String financialReviewRejOrderFailureTimeUnit;

    /**
     * pc客服电话
     */
    private String pcCustomerService;

    /**
     * A plain string with no format rule applied in this class.
     */
    private String brandDirector;

    /**
     * The class does not derive brandDirectorPhone from brandDirectorPhoneStr, or the reverse.
     * Each one holds only what its setter was given.
     */
    private String brandDirectorPhone;

    /**
     * A separate field from brandDirectorPhone, so any change to one must be copied to the other
     * by the caller.
     */
    private String brandDirectorPhoneStr;

    /**
     * 大福客服电话
     */
    private String dfCustomerService;

    /**
     * 核销
     */
    private String pcLogicIds;

    /**
     * Stored apart from pcLogicIds, with no separator or ordering rule that links the IDs to these
     * names.
     */
    private String pcLogicNames;

    /**
     * 大福
     */
    private String dfLogicIds;

    /**
     * Like pcLogicNames, this is independent of dfLogicIds and is not checked against it.
     */
    private String dfLogicNames;

    /**
     * pc物流公司列表
     */
    private List<StoreLogisticCompanyDTO> pcLogisticCompanyList;

    /**
     * df物流公司列表
     */
    private List<StoreLogisticCompanyDTO> dfLogisticCompanyList;

    /**
     * pc默认免邮金额
     */
    private BigDecimal pcDefaultFreeShippingAmount;

    /**
     * df默认免邮金额
     */
    private BigDecimal dfDefaultFreeShippingAmount;

    /**
     * Null until set, just like the other lists in this class, so consumers should check for null
     * before they iterate.
     */
    private List<StorePayTypeSwitchVO> payTypeSwitchVOList;

    /**
     * 店铺是否默认店铺，如果默认店铺，单据的下面的店铺自动生成默认的
     */
    private String isDefault;

    /**
     * 是否常驻自提点
     */
    private String isPermPickup;

    /**
     * 店铺积分管理配置,积分启用时该字段为必填，禁用时以标准设置为准
     */
    private StorePointManagementConfigVO storePointManagementConfig;

    /**
     * 店铺币种
     */
    private String storeCurrency;


    /**
     * 去结帐按钮是否可点（展示为去结帐按钮）
     * 0-恒可点，1-恒可点，2-恒不可点，3-与POS机在线状态一致可点
     */
    private String gotoCashCheckerType;

    /**
     * 是否启用批次管理: 0-否, 1-是
     */
    private int isBatchManage;


}
