/*
 * Holds the filter, sort and display options for a paged SKU search as plain data, with no logic
 * of its own, and takes its paging inputs from the PageParam superclass. Lombok's @Data generates
 * getters, setters, equals, hashCode and toString, and because callSuper is not enabled, equals
 * and hashCode compare only the fields declared here, not the inherited ones. Every field is a
 * reference type, so each stays null until set, except the three query switches and three image
 * settings that start with fixed values. Spring parses the Date fields from text shaped as
 * year-month-day hour:minute:second.
 */
package com.valsalin.ps.model.dto.spu;

import com.valsalin.ps.model.dto.PageParam;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import lombok.Data;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * Serializable only lets Java serialization succeed if every non-null field value is serializable
 * as well, including the SkuCodeDTO and SkuQtyDTO list elements, so a field of a non-serializable
 * type would make writing a populated instance fail.
 */
@Data
public class SkuQueryDTO extends PageParam implements Serializable {
    /**
     * Nothing in this class turns an empty list into null or the reverse, so code reading any list
     * filter here sees null and empty as two distinct values.
     */
    private List<Long> ids;

    private List<Long> spuIdList;
    /**
     * 名称 ps_spu.`name`
     */
    private String name;
    /**
     * 分类Id ps_spu.brand_class_id
     */
    private Long brandClassId;
    /**
     * 商品品牌id ps_spu.brand_id
     */
    private List<Long> brandIds;

    /**
     * No code links this exclusion list to brandIds: both can be set at once, and the same id may
     * appear in each.
     */
    private List<Long> notBrandIds;
    /**
     * 品牌国家名称
     */
    private List<String> brandCountryNameList;
    /**
     * 商品最高价格 ps_spu.spu_price
     */
    private BigDecimal maxPrice;
    /**
     * 商品最低价格 ps_spu.spu_price
     */
    private BigDecimal minPrice;

    /**
     * A boxed Integer with no default, so it stays null when no price ordering is sent, and the
     * class accepts any integer value.
     */
    private Integer priceSort;
    /**
     * 仓库id ps_store.id
     */
    private Long psStoreId;
    /**
     * 仓库id ps_store.id
     */
    private List<Long> psStoreIdList;
    /**
     * spu名称 ps_spu.name
     */
    private String spuName;
    /**
     * spu名称 ps_spu.name
     */
    private List<String> spuNameList;
    /**
     * spu名称的匹配方式 ps_spu.name 0：模糊匹配
     */
    private Integer spuNameUnion;
    /**
     * spu编码 ps_spu.`spu_Code`
     */
    private String spuCode;
    /**
     * spu编码集合 ps_spu.`spu_Code`
     */
    private List<String> spuCodeList;
    /**
     * spu编码的匹配方式 ps_spu.spu_Code  0：模糊匹配
     */
    private Integer spuCodeUnion;
    /**
     * sku名称 ps_spu.name
     */
    private String skuName;
    /**
     * sku名称 ps_spu.name
     */
    private List<String> skuNameList;
    /**
     * sku名称的匹配方式 ps_spu.name  0：模糊匹配
     */
    private Integer skuNameUnion;
    /**
     * skU编码 ps_sku.`Code`
     */
    private String skuCode;
    /**
     * skU编码 ps_sku.`Code`
     */
    private List<String> skuCodeList;
    /**
     * 查询的sku好找方式 0为模糊查询  仅针对多个sku
     */
    private Integer skuCodeUnion;
    /**
     * sku和num信息
     */
    private List<SkuCodeDTO> skuCodeDTOS;
    /**
     * spu商品分类 ps_category.id
     */
    private Long psCategoryId;
    /**
     * spu商品分类 ps_category.id
     */
    private List<Long> psCategoryIdList;
    /**
     * 审核状态 ps_spu.check_status
     */
    private Integer checkStatus;
    /**
     * 商品状态 ps_spu.restauration 0:需要还原  1：不需要还原
     */
    private Integer status;
    /**
     * spu状态 ps_spu.status
     */
    private List<Integer> spuStatusList;
    /**
     * spu条形码 ps_spu.barcode
     */
    private String barCode;
    /**
     * 商品分类 ps_spu.`classify`
     */
    private Integer classify;
    /**
     * spu品牌   ps_spu.`brand_name`
     */
    private String psBrandCountryName;
    /**
     * spu品牌 ps_spu.`psBrandId`
     */
    private Long psBrandId;
    /**
     * spu品牌 ps_spu.`psBrandId`
     */
    private List<Long> psBrandIdList;
    /**
     * spu品牌名字 ps_spu.`psBrandName`
     */
    private String psBrandName;
    /**
     * spu品牌id ps_spu.`brandId`
     */
    private String brandId;
    /**
     * spu产地信息 ps_spu.`psBranProductionPlacedName`
     */
    private String productionPlace;
    /**
     * 专柜价最大值 ps_spu.`counter_price`
     */
    private BigDecimal maxCounterPrice;
    /**
     * 专柜价最小值 ps_spu.`counter_price`
     */
    private BigDecimal minCounterPrice;
    /**
     * 场景（品牌领域）编码 ps_spu.`scene_code`
     */
    private String sceneCode;

    private List<Integer> classifyList;

    /**
     * skuTypes and skuTypeList have the same element type, and each defaults to null. Nothing here
     * keeps them in step, so setting one leaves the other unchanged.
     */
    private List<Integer> skuTypes;

    private List<Integer> skuTypeList;
    /**
     * sku上下架状态 1：上架  0：下架  null：全部
     */
    private Integer shelfStatus;
    /**
     * sku是否航空违禁品 0是 1否  非航空违禁品
     */
    private Integer isAviationBan;
    /**
     * sku是否为特价sku
     */
    private Boolean isSpecialOffer;
    /**
     * sku是否为特采sku
     */
    private Boolean isSpecialMining;
    /**
     * sku创建时间最大值 ps_spu.create_time
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date maxCreateTime;
    /**
     * sku创建时间最小值 ps_spu.create_time
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date minCreateTime;
    /**
     * 电商平台sku_code ps_sku.ky_third_platform_code
     */
    private String kyThirdPlatformCode;
    /**
     * 电商平台sku_code ps_sku.ky_third_platform_code
     */
    private List<String> kyThirdPlatformCodeList;
    /**
     * 电商平台sku_code的匹配方式 ps_sku.ky_third_platform_code 0：模糊匹配
     */
    private Integer kyThirdPlatformCodeUnion;
    /**
     * 仓库中间表三方平台sku_code
     */
    private String wmsThirdPlatformCode;

    private String wmsCode;
    /**
     * 智链通平台sku_code
     */
    private String cnThirdPlatformCode;
    /**
     * 智链通平台sku_code的集合
     */
    private List<String> cnThirdPlatformCodeList;
    /**
     * 仓库中间表sku_code的集合
     */
    private List<String> wmsThirdPlatformCodeList;

    /**
     * An Integer with no default, so null is a separate state from 0, which the neighbouring Union
     * fields' comments describe as fuzzy matching.
     */
    private Integer wmsThirdPlatformCodeUnion;

    private String submitUser;
    /**
     * 模糊查询提交人
     */
    private List<String> submitUserList;
    /**
     * 按照提交人模糊查询的标识 0为模糊，其他为非模糊
     */
    private Integer submitUserUnion;
    /**
     * skuId
     */
    private List<Long> skuIdList;

    private List<Long> barCodeSkuIdList;
    /**
     * sku供货价最大值 ps_sku.supply_price
     */
    private BigDecimal maxSupplyPrice;
    /**
     * sku供货价最小值 ps_sku.supply_price
     */
    private BigDecimal minSupplyPrice;

    /**
     * Each Pc and Df supply price bound is an independent nullable BigDecimal, so a pair may have
     * only one end set. Nothing here checks the order of a pair: a min of 10.00 and a max of 5.00
     * are both stored as given.
     */
    private BigDecimal maxPcSupplyPrice;

    private BigDecimal minPcSupplyPrice;

    private BigDecimal maxDfSupplyPrice;

    private BigDecimal minDfSupplyPrice;
    /**
     * sku供货价的状态  0：正常  1：异常
     */
    private Integer skuSupplyPriceStatus;
    /**
     * 客户id  cus_customer.id
     */
    private Long cusCustomerId;
    /**
     * 客户id  cus_customer.id
     */
    private List<Long> cusCustomerIds;
    /**
     * 业务员带出的sku使用  业务员id
     */
    private Long salesmanId;

    /**
     * Holds Strings rather than numbers, unlike the id lists around it, so binding accepts any
     * text here.
     */
    private List<String> typeList;
    /**
     * 业务员带出的sku使用  品牌类型id
     */
    private List<String> brandClassifyList;
    /**
     * 组织架构部门id  oa_department.id
     */
    private Long mdmDeptId;

    private Integer allowSkuShelf;

    private String customerName;

    private List<Long> psCustomerApprovalIds;

    private String customerCode;

    /**
     * code, codeText and customerCode are separate String fields, and setting one never fills
     * another.
     */
    private String code;
    /**
     * 是否查询成本  0：否  1是   有是否成本价权限的用户，默认值为1
     */
    private Integer isCostPrice;

    private Integer spuStatus;

    private Long mdmDepartmentId;

    private Long mdmChildDepartmentId;
    /**
     * spu创建时间最小值 ps_spu.create_time
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date startCreateTime;
    /**
     * spu创建时间最大值 ps_spu.create_time
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date endCreateTime;
    /**
     * spu创建人的名字 ps_spu.user_name
     */
    private String createUserName;
    /**
     * 商品生效时间最小值 ps_approval.effective_time
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date startEffectiveTime;
    /**
     * 商品生效时间最大值 ps_approval.effective_time
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date endEffectiveTime;
    /**
     * 失效时间最小值 ps_approval.invalid_time
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date startInvalidTime;
    /**
     * 失效时间最大值 ps_approval.invalid_time
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date endInvalidTime;
    /**
     * 提交时间最小值 ps_approval.submit_time
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date startSubmitTime;
    /**
     * 提交时间最大值 ps_approval.submit_time
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date endSubmitTime;
    /**
     * 审核时间最小值 ps_approval.check_time
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date startAuditTime;
    /**
     * 审核时间最大值 ps_approval.check_time
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date endAuditTime;

    private String causeDeptName;

    private String causeDeptCode;

    private List<Long> causeDeptIdList;

    private List<Long> psCauseDeptApprovalIds;

    private Long mdmCauseDeptId;

    /**
     * Each department filter comes as an include list and a not-prefixed exclude list held in
     * separate nullable fields, so one id may be placed in both.
     */
    private List<Long> mdmDepartmentIdList;

    private List<Long> notMdmDepartmentIdList;

    private List<Long> mdmChildDepartmentIdList;

    private List<Long> notMdmChildDepartmentIdList;
    /**
     * 模糊查询code
     */
    private String codeText;

    private String codeTextExtendFormat;

    private List<String> codeTextList;
    /**
     * 是否查询组合商品对应的sku信息，默认不查询
     */
    private Boolean isQueryComposeSku;

    /**
     * These Boolean wrappers have no default, so null, true and false are all possible. Only the
     * turnover, storage-sum and storage switches further down start with a fixed value.
     */
    private Boolean isQueryBlacklist;

    /**
     * For Boolean wrapper fields with an is prefix, Lombok keeps the prefix in the accessor names,
     * for example getIsTag and setIsTag, so binders and JSON mappers see a property named isTag.
     */
    private Boolean isTag;
    /**
     * 标签商品数据权限
     */
    private List<String> punishRules;

    private List<Long> blackSkuIdList;

    private List<Long> blackBrandList;

    private String wmsStatus;

    private List<String> wmsStatusList;

    private String cnStatus;

    private List<String> cnStatusList;
    /**
     * 进入默认不传，取默认首页标签
     */
    private List<Long> psTagIdList;

    private List<Long> notPsTagIdList;

    private List<Long> orgSalesmanIdList;
    /**
     * 是否批发
     */
    private Integer wholesale;
    /**
     * sku商品是否可用客户所在经营范围-手动同步   1：是
     */
    private List<String> allocationRuleList;

    private String type;

    private String supplyPriceType;
    /**
     * 即将失效天数
     */
    private Integer invalidDay;

    private List<String> ownerCodeList;

    private String ownerCode;

    /**
     * Three Integer flags and three min/max BigDecimal pairs cover the plain, Pc and Df freight
     * cost. Each is null until set and independent of the others, so any mix of them can be sent.
     */
    private Integer isFreightCost;

    private Integer isPcFreightCost;

    private Integer isDfFreightCost;

    private BigDecimal minFreightCost;

    private BigDecimal maxFreightCost;

    private BigDecimal minPcFreightCost;

    private BigDecimal maxPcFreightCost;

    private BigDecimal minDfFreightCost;

    private BigDecimal maxDfFreightCost;
    /**
     * spu名称 ps_spu.name
     */
    private String childSpuName;
    /**
     * spu名称 ps_spu.name
     */
    private List<String> childSpuNameList;
    /**
     * spu名称的匹配方式 ps_spu.name 0：模糊匹配
     */
    private Integer childSpuNameUnion;
    /**
     * spu编码 ps_spu.`spu_Code`
     */
    private String childSpuCode;
    /**
     * spu编码 ps_spu.`spu_Code`
     */
    private List<String> childSpuCodeList;
    /**
     * spu编码的匹配方式 ps_spu.spu_Code  0：模糊匹配
     */
    private Integer childSpuCodeUnion;
    /**
     * skU编码 ps_sku.`Code`
     */
    private String childSkuCode;
    /**
     * skU编码 ps_sku.`Code`
     */
    private List<String> childSkuCodeList;
    /**
     * 查询的sku找方式 0为模糊查询  仅针对多个skuCode
     */
    private Integer childSkuCodeUnion;
    /**
     * sku名称 ps_spu.name
     */
    private String childSkuName;
    /**
     * sku名称 ps_spu.name
     */
    private List<String> childSkuNameList;
    /**
     * sku名称的匹配方式 ps_spu.name  0：模糊匹配
     */
    private Integer childSkuNameUnion;
    /**
     * 是否是专柜价供货价
     */
    private Boolean isSupplyPriceCounter;
    /**
     * 仓库ids
     */
    private List<Long> warehouseIds;
    /**
     * storeIds has no link in this class to warehouseIds or psStoreIdList. All three are separate
     * nullable lists.
     */
    private List<Long> storeIds;
    /**
     * 库存最小值
     */
    private BigDecimal qtyBegin;
    /**
     * 库存最大值
     */
    private BigDecimal qtyEnd;
    /**
     * 附件条件（不为空，或为空）
     */
    private String condition;
    /**
     * The single condition String and this list are independent fields, and the class derives
     * neither from the other.
     */
    private List<String> conditionList;
    /**
     * 是否不为空
     */
    private Integer conditionUnion;
    /**
     * 查询条件
     */
    private String queryCondition;
    /**
     * 初始化档案仅需要sku信息 默认不查询
     */
    private Boolean isQueryTurnover = false;
    /**
     * 初始化档案仅需要sku信息 默认不查询
     */
    private Boolean isQueryStorageSum = false;

    private String channel;

    /**
     * These bounds have the same type as qtyBegin and qtyEnd but are held separately, so setting
     * one pair leaves the other null.
     */
    private BigDecimal qtyStorageBegin;

    private BigDecimal qtyStorageEnd;
    /**
     * 是否要查询库存数据 默认true
     */
    private Boolean isQueryStorage = true;

    private List<SkuQtyDTO> skuQtyList;

    /**
     * Unlike isQueryStorage, which starts at true, this flag starts at null, so a caller that
     * never sets it sends neither true nor false.
     */
    private Boolean isQueryQtyStorage;

    private String psSkuSupplyPriceType;
    /**
     * 是否关联查询spu是否是组合spu 可选  0：否 1:是
     */
    private Integer isQueryComposeSpu;

    private String updateUserName;

    private List<String> updateUserNameList;

    /**
     * Named with IsUnion where its siblings use Union. Lombok derives the accessors from the field
     * name, getUpdateUserNameIsUnion and setUpdateUserNameIsUnion, so request binding must use
     * that exact property name.
     */
    private Integer updateUserNameIsUnion;
    /**
     * 图片尺寸 默认100*100
     */
    private String imageWide = "100";

    /**
     * Kept as a String like imageWide, so the default size is the text 100 rather than a number,
     * and arithmetic on it needs parsing first.
     */
    private String imageHigh = "100";

    /**
     * Another String default, the text 1 rather than a Boolean, so a caller that leaves it unset
     * still sends 1.
     */
    private String isThumbnail = "1";
    /**
     * 图片是否查询完整域名  默认否
     */
    private Boolean isQueryFullUrl;

    private List<String> thirdPlatformOwnerList;

    private List<String> thirdPlatformCodeList;

    /**
     * The single-value and list forms of the third-party code and push status sit side by side
     * with no Union flag of their own, and the class fills neither form from the other.
     */
    private String thirdPlatformCode;

    private List<String> thirdPlatformPushStatusList;

    private String thirdPlatformPushStatus;
    /**
     * 是否允许后台下单
     */
    private Integer allowBackgroundOrder;
}
