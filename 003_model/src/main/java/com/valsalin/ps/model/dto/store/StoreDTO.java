package com.valsalin.ps.model.dto.store;

import jakarta.validation.Valid;
import jakarta.validation.constraints.NotBlank;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * b端店铺设置 接收dto
 * </p>
 *
 */
@Data
public class StoreDTO {


    /**
     * id
     */
    private Long id;


    /**
     * 直发-出库仓库id
     */
    private Long pcTransportId;


    /**
     * 代发-出库仓库id
     */
    private Long dfTransportId;

    /**
     * 编码
     */
    @NotBlank(message="请输入店铺编码！")
    private String code;

    /**
     * 名称
     */
    @NotBlank(message="请输入店铺名称！")
    private String name;

    /**
     * 客户id(关联cus_customer表的id)
     */
    private Long cusCustomerId;

    /**
     * 是否控制显示库存(1:显示0:不显示)(直发控制显示库存)
     */
    @NotBlank(message="请选择是否控制库存！")
    private String isDisplayInventory;

    /**
     * 代发是否控制显示库存(1:显示0:不显示)
     */
    @NotBlank(message="请选择代发是否控制库存！")
    private String isDfDisplayInventory;

    /**
     * 可售库存占比(0~100)    不含代发
     */
    private BigDecimal availableInventoryProportion;

    /**
     * 批发逻辑仓库列表-新增
     */
    private List<Map<String, Object>> wholesaleInventoryList;

    /**
     * 代发逻辑仓库列表-新增
     */
    private List<Map<String, Object>> issuingInventoryList;

    /**
     * 直发逻辑仓配仓逻辑列表
     */
    private List<Map<String, Object>> pcLogicList;

    /**
     * 代发逻辑仓配仓逻辑列表
     */
    private List<Map<String, Object>> dfLogicList;

    /**
     * 退货哪个逻辑仓
     */
    private List<Long> ids;

    /**
     * 店铺类型（1-直营，2-加盟，3-街边）
     */
    @NotBlank(message="请选择店铺类型！")
    private String storeType;

    /**
     * 店铺类型多选(批量修改用)
     */
    private List<String> storeTypeList;

    /**
     * 货架配置（1-独立全品类，2-小样区+全品类）
     */
    private String shelfConfig;

    /**
     * 状态(0:禁用,1:启用)
     */
    private String status;

    /**
     * 现货下单可自提(0否，1是)
     */
    private String  isPermPickup;

    /**
     * 订单审核: 1(是, 支持即时出库) 0(否)
     */
    private String isConfirmOrder;

    /**
     * 订单操作-缺货：1(是), 0(否, 只允许申请)
     */
    private String isUnauthorizedOrder;

    /**
     * 特价-缺货：1(是), 0(否)
     */
    private String isUnauthorizedPrice;

    /**
     * 订单操作-爆款：1(是), 0(否)
     */
    private String isSignOrder;

    /**
     * 特价-爆款：1(是), 0(否)
     */
    private String isSignPrice;

    /**
     * 1(允许, 仅在销售售后单从发货结算时生效),  0(禁用, 默认0: 当销售售后单关联的销售单存在零售价与控价关系时, 不允许退货)
     */
    private Integer controlledPriceReturnFlag;

    /**
     * 1(允许专柜零售单的零售价与控价不等时允许下单),  0(禁用, 默认0: 当专柜零售单商品的零售价与控价不等时, 不允许下单)
     */
    private Integer retailPriceFlag;

    /**
     * 店铺默认直发业务员
     */
    private Long defaultPcSalesmanId;

    /**
     * 店铺代发默认业务员
     */
    private Long defaultDfSalesmanId;

    /**
     * 结算公司id
     */
    private Long collectingCompanyId;

    /**
     * 结算公司名称
     */
    private String collectingCompanyName;

    /**
     * 代发可售库存占比(0~100)   不含直发
     */
    private BigDecimal dfAvailableRatio;

    /**
     * 微信小程序id
     */
    private String wxAppId;

    /**
     * 微信小程序key
     */
    private String wxAppSecret;

    /**
     * 微信小程序商户号
     */
    private String wxMchId;

    /**
     * 微信小程序证书url
     */
    private String wxCertUrl;

    /**
     * 微信小程序商户证书序列号
     */
    private String wxMerchantSerialNumber;

    /**
     * 微信小程序apiv3key
     */
    private String wxApiV3Key;

    /**
     * 支付宝小程序id
     */
    private String aliAppId;

    /**
     * 支付宝小程序私钥
     */
    private String aliPrivateKey;

    /**
     * 支付宝小程序公钥
     */
    private String aliPublicKey;

    /**
     * 支付宝接口网关地址 如： https://openapi.alipay.com/gateway.do,
     * 沙箱环境地址：https://openapi.alipaydev.com/gateway.do
     */
    private String aliServerUrl;

    /**
     * 微信支付帐号
     */
    private String wxAccount;

    /**
     * 支付宝支付帐号
     */
    private String aliAccount;


    /**
     * 分销自主下单默认订单类型(直发/代发)
     */
    private String ownOrderType;

    /**
     * 分销手工订单默认订单类型(直发/代发)
     */
    private String manualOrderType;

    /**
     * 开票提示信息
     */
    private String invoicePrompt;

    /**
     * 分销商城页面显示库存规则(0自动（50以内显示库存，50以上显示充足）,1显示实际库存,2自定义数量以内显示实际库存)
     */
    private String inventoryShowType;

    /**
     * 切换为自定义显示实际库存的库存数量(inventory_show_type为2生效)
     */
    private BigDecimal inventoryNumber;

    /**
     * 当前登录用户所拥有的角色列表---所属角色
     */
    private Long sysRoleId;

    /**
     * 当前登录用户所拥有的角色列表---所属品牌
     */
    private String sysRoleName;

    /**
     * 店设置---官微订单满多少运费---满X免运费
     */
    private BigDecimal officeTransport;

    /**
     * 店设置---官微满多少运费---满X免运费
     */
    private BigDecimal unOfficeTransport;

    /**
     * OA平台支付提示是否开启(1:开启0:关闭)
     */
    private String paymentPromptForPc;

    /**
     * 官微平台支付提示是否开启(1:开启0:关闭)
     */
    private String paymentPromptForMini;

    /**
     * 官微订单满多少运费---满X免运费
     */
    private BigDecimal pcFreeShippingAmount;

    /**
     * OA平台订单超时失效时间
     */
    private Integer oaOrderFailureTime;

    /**
     * OA平台订单超时失效时间--单位
     */
    private String oaOrderFailureTimeUnit;

    /**
     *  官微个人超时时间
     */
    private Integer individualOrderFailureTime;

    /**
     *  官微个人超时时间--单位
     */
    private String individualOrderFailureTimeUnit;

    /**
     *  官微企业超时时间
     */
    private Integer enterprisingOrderFailureTime;

    /**
     *  官微企业超时时间--单位
     */
    private String enterprisingOrderFailureTimeUnit;

    /**
     * 对公单财务复核驳回超时时间
     */
    private Integer financialReviewRejOrderFailureTime;

    /**
     * 对公单财务复核驳回超时时间--单位
     */
    private String financialReviewRejOrderFailureTimeUnit;

    /**
     * 客服(录入手机号,系统短信发送给录入的人)-直发
     */
    private String pcCustomerService;
    /**
     * 默认品牌负责人,默认正面给品牌负责人发送短信,品牌负责人录入手机号
     */
    @NotBlank(message="默认品牌负责人不得为空！")
    private String brandDirector;
    /**
     *默认品牌负责人手机号不得为空
     */
    @NotBlank(message="默认品牌负责人手机号不得为空！")
    private String brandDirectorPhone;
    /**
     * 客服(录入手机号,系统短信发送给录入的人)-代发
     */
    private String dfCustomerService;
    /**
     * 店铺平台类型: aliapp-支付宝小程序, wxapp-微信小程序, common-公共普通类型
     */
    private String platformType;

    /**
     * 管易连接账号
     */
    private String cusId;

    /**
     * 连接秘钥
     */
    private String appId;

    /**
     * RSA2  “应用私钥”
     */
    private String privateKey;

    /**
     * RSA2  “公钥”
     */
    private String publicKey;

    /**
     * ERP_API_URL
     */
    private String platformApiUrl;

    /**
     * 接收订单推送地址url
     */
    private String notifyUrl;

    /**
     * 状态变更推送url
     */
    private String returnUrl;

    /**
     * 销售平台订单在设定的时间后开始推送
     */
    private String failureTime;

    /**
     * 微信appId
     */
    private String platformWxAppId;

    /**
     * 平台账号信息列表
     */
    private List<PsStorePlatformAccountDTO> storePlatformAccountList;

    /**
     * 直发店铺物流公司列表
     */
    private List<StoreLogisticCompanyDTO> pcLogisticCompanyList;

    /**
     * 代发店铺物流公司列表
     */
    private List<StoreLogisticCompanyDTO> dfLogisticCompanyList;

    /**
     * 标志：是否为官微店铺
     */
    private Boolean isPc;

    /**
     * 店铺支持的支付类型列表
     */
    @Valid
    private List<StorePayTypeSwitchDTO> payTypeSwitchDTOList;

    /**
     * 批发销售单默认退款方式：0=退回定金, 1=推进财务, 2=退货退款
     */
    private int defaultPiFaRefundType;

    /**
     * 代发销售单默认退款方式：0=退回定金, 1=推进财务, 2=退货退款
     */
    private int defaultDaiFaRefundType;

    /**
     * 店铺币种
     */
    private String storeCurrency;

    // 店铺收银账号
    private String gotoCashCheckerType;

    //是否启用批次管理 1为启用 0为不启用
    private int isBatchManage;

    /**
     * 本地币种 人民币
     */
    private String defaultCurrency = "CNY";
}
