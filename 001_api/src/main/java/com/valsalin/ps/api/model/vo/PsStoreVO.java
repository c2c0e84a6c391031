/*
 * Carries a store's configuration as one serializable object: identity and status, customer links,
 * inventory and warehouse settings, salesman and freight defaults, payment-channel credentials,
 * order-expiry times, platform integration settings and nested lists of child value objects.
 * Lombok @Data generates the accessors, toString, equals and hashCode, and callSuper = true makes
 * equals and hashCode also compare the fields inherited from BaseDo. Fastjson writes the two
 * BigDecimal ratio fields through ToStringSerializer, so they reach JSON as strings such as "0.85"
 * rather than as numbers. The class holds no logic, so every field is filled and read only by
 * callers.
 */
package com.valsalin.ps.api.model.vo;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 门店信息管理
 * </p>
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class PsStoreVO extends BaseDo implements Serializable {

    /**
     * Fixes the Java serialization version for this class. If it changes, a stream written with
     * the old value fails to deserialize with InvalidClassException. Leaving it alone while adding
     * fields lets older streams still load, with the new fields at their defaults: null for
     * objects and 0 for the primitive int fields.
     */
    private static final long serialVersionUID = 1905122041950251207L;
    
    private Long id;

    /**
     * 门店编码
     */
    private String code;

    /**
     * 门店名称
     */
    private String name;

    /**
     * 状态(ON-启用 OFF-禁用)
     */
    private String status;

    /**
     * 客户ID
     */
    private Long cusCustomerId;

    /**
     * 客户名称
     */
    private String cusCustomerName;

    /**
     * 是否支持初始化商品
     */
    private String isInitializingGoods;

    /**
     * 是否支持散批自提
     */
    private String isPermPickup;

    /**
     * 是否显示即时库存
     */
    private String isDisplayInventory;

    /**
     * 代发即时库存
     */
    private String isDfDisplayInventory;

    /**
     * 可用库存比例
     */
    @JSONField(serializeUsing = ToStringSerializer.class)
    private BigDecimal availableInventoryProportion;

    /**
     * 批发仓
     */
    private List<Map<String, Object>> wholesaleInventoryList;

    /**
     * 代发仓
     */
    private List<Map<String, Object>> issuingInventoryList;

    /**
     * PC分仓
     */
    private List<Map<String, Object>> pcLogicList;

    /**
     * 代发分仓
     */
    private List<Map<String, Object>> dfLogicList;

    /**
     * 门店类型
     */
    private String storeType;

    /**
     * 铺货配置
     */
    private String shelfConfig;

    /**
     * 是否做未授权订单
     */
    private String isUnauthorizedOrder;

    /**
     * 是否做未授权价
     */
    private String isUnauthorizedPrice;

    /**
     * 是否签收订单
     */
    private String isSignOrder;

    /**
     * 是否签收价
     */
    private String isSignPrice;

    /**
     * 是否强制零售价(强制零售价，0否 1 是)
     */
    private Integer retailPriceFlag;

    /**
     * 管控价退换货判定标识 (0:购买时间 1:签订时间)
     */
    private Integer controlledPriceReturnFlag;

    /**
     * 默认归属业务员
     */
    private Long defaultPcSalesmanId;

    /**
     * 默认归属业务员
     */
    private Long defaultDfSalesmanId;

    /**
     * 代发即时库存比例
     */
    @JSONField(serializeUsing = ToStringSerializer.class)
    private BigDecimal dfAvailableRatio;

    /**
     * PC配置运费ID
     */
    private Long pcTransportId;

    /**
     * 代发配置运费ID
     */
    private Long dfTransportId;

    /**
     * 收款公司ID
     */
    private Long collectingCompanyId;

    /**
     * 对应公司
     */
    private String collectingCompanyName;

    /***** 其他信息 ***************************/
    /**
     * 微信账户appId
     */
    private String wxAppId;

    /**
     * 微信账户密钥
     */
    private String wxAppSecret;

    /**
     * 商户号
     */
    private String wxMchId;

    /**
     * 证书Url
     */
    private String wxCertUrl;

    /**
     * 商户号序列号
     */
    private String wxMerchantSerialNumber;

    /**
     * 平台接口密钥
     */
    private String wxApiV3Key;

    /**
     * 支付宝appid
     */
    private String aliAppId;

    /**
     * 应用私钥
     */
    private String aliPrivateKey;

    /**
     * 支付宝公钥
     */
    private String aliPublicKey;

    /**
     * 网关地址
     */
    private String aliServerUrl;

    /**
     * 是否业务员确认
     */
    private String isConfirmOrder;

    /**
     * 微信支付账号
     */
    private String wxAccount;

    /**
     * 支付宝支付账号
     */
    private String aliAccount;

    /**
     * 自有订单类型 - 0 出库仓 1 虚拟仓
     */
    private String ownOrderType;

    /**
     * 手工单类型 - 0 出库仓 1 虚拟仓
     */
    private String manualOrderType;

    /**
     * 配置开票提醒 - 0提醒不允许开票，允许订单下达 1不提醒，允许开票，允许订单下达
     */
    private String invoicePrompt;

    /**
     * 库存展示类型  - 0库存数量 1可售库存数量
     */
    private String inventoryShowType;

    /**
     * 库存数量
     */
    private BigDecimal inventoryNumber;

    /**
     * 角色Id
     */
    private Long sysRoleId;

    /**
     * 角色名称
     */
    private String sysRoleName;

    /**
     * 公司内部运费
     */
    private BigDecimal officeTransport;

    /**
     * 公司外部运费
     */
    private BigDecimal unOfficeTransport;
    /**
     * 微信账户appId
     */
    private String wxAppIdStr;

    /**
     * 微信账户密钥
     */
    private String wxAppSecretStr;

    /**
     * 商户号
     */
    private String wxMchIdStr;

    /**
     * 证书Url
     */
    private String wxCertUrlStr;

    /**
     * 商户号序列号
     */
    private String wxMerchantSerialNumberStr;

    /**
     * 平台接口密钥
     */
    private String wxApiV3KeyStr;

    /**
     * 支付宝appid
     */
    private String aliAppIdStr;

    /**
     * 应用私钥
     */
    private String aliPrivateKeyStr;

    /**
     * 支付宝公钥
     */
    private String aliPublicKeyStr;

    /**
     * 微信支付账号
     */
    private String wxAccountStr;

    /**
     * 支付宝支付账号
     */
    private String aliAccountStr;

    /**
     * PC包邮金额
     */
    private BigDecimal pcFreeShippingAmount;


    /**
     * PC端支付须知
     */
    private String paymentPromptForPc;

    /**
     * 小程序支付须知
     */
    private String paymentPromptForMini;

    /**
     * OA   采购订单失效时间  时间
     */
    private Integer oaOrderFailureTime;

    /**
     * OA   采购订单失效时间  单位
     */
    private String oaOrderFailureTimeUnit;

    /**
     * 个体   采购订单失效时间 时间
     */
    private Integer individualOrderFailureTime;

    /**
     * 个体   采购订单失效时间 单位
     */
    private String individualOrderFailureTimeUnit;

    /**
     * 企业   采购订单失效时间  时间
     */
    private Integer enterprisingOrderFailureTime;

    /**
     * 企业   采购订单失效时间  单位
     */
    private String enterprisingOrderFailureTimeUnit;

    /**
     * 财务审核驳回时间  时间
     */
    private Integer financialReviewRejOrderFailureTime;

    /**
     * 财务审核驳回时间  单位
     */
    private String financialReviewRejOrderFailureTimeUnit;

    /**
     * PC客服电话
     */
    private String pcCustomerService;

    /**
     * 品牌总监
     */
    private String brandDirector;

    /**
     * 品牌总监电话 ID
     */
    private String brandDirectorPhone;

    /**
     * 品牌总监电话
     */
    private String brandDirectorPhoneStr;

    /**
     * 代发客服电话
     */
    private String dfCustomerService;

    /**
     * PC分仓IDs
     */
    private String pcLogicIds;

    /**
     * PC分仓名称
     */
    private String pcLogicNames;

    /**
     * 代发分仓IDs
     */
    private String dfLogicIds;

    /**
     * 代发分仓名称
     */
    private String dfLogicNames;

    /**
     * 客户
     */
    private String cusId;
    /**
     * A separate String from cusId, and nothing in this class copies one into the other. Lombok
     * gives it its own getCusIdStr and setCusIdStr, so a caller that sets only cusId leaves this
     * field null. It still takes part in equals, hashCode and toString.
     */
    private String cusIdStr;

    /**
     * 应用id
     */
    private String appId;
    /**
     * Independent of appId in the same way as cusIdStr is of cusId. Both fields must be set by
     * whoever builds the object, and a mismatch between them is never checked here.
     */
    private String appIdStr;

    /**
     * 应用密钥
     */
    private String privateKey;
    /**
     * Paired by name with privateKey but stored and compared separately. Like every field here, it
     * is printed by the Lombok-generated toString, so any value placed in it shows up wherever the
     * object is logged with that method. The same holds for privateKey and for the other
     * credential fields.
     */
    private String privateKeyStr;

    /**
     * 公钥
     */
    private String publicKey;
    /**
     * Last of the Str-suffixed companions. It follows the same rules as the others: it has its own
     * accessors, it is not derived from publicKey, and it is included in equality, hashing and
     * string output.
     */
    private String publicKeyStr;

    /**
     * 接入平台
     */
    private String platformApiUrl;

    /**
     * 平台类型
     */
    private String platformType;

    /**
     * 回调通知地址
     */
    private String notifyUrl;

    /**
     * 授权回调地址
     */
    private String returnUrl;

    /**
     * 失效时间
     */
    private String failureTime;

    /**
     * 微信小程序appid
     */
    private String platformWxAppId;

    /**
     * 微信小程序appid
     */
    private String platformWxAppIdStr;

    /**
     * 平台账号集合
     */
    private List<PsStorePlatformAccountVO> storePlatformAccountList;

    /**
     * Pc物流公司集合
     */
    private List<StoreLogisticCompanyVO> pcLogisticCompanyList;


    /**
     * 代发物流公司集合
     */
    private List<StoreLogisticCompanyVO> dfLogisticCompanyList;

    /**
     * 平台物流映射关系
     */
    List<StoreLogisticsCompanyPlatformVO> storeLogisticsCompanyPlatformList;

    /**
     * 支付方式集合
     */
    private List<StorePayTypeSwitchVO> payTypeSwitchVOList;

    /**
     * 默认批发仓库存不足退款: 1 取消  2 退款
     */
    private int defaultPiFaRefundType;

    /**
     * 默认代发仓库存不足退款: 1 取消  2 退款
     */
    private int defaultDaiFaRefundType;

    /**
     * 店铺币种
     */
    private String storeCurrency;

    /**
     * 默认币种
     */
    private String defaultCurrency;

    /**
     * 支付核错人配置标识 0:审批用户为核错人 1:支付进件用户为核错人
     */
    private String gotoCashCheckerType;

    /**
     * 是否启用商品批次管理
     */
    private int isBatchManage;
}
