/*
 * Holds the filter and paging criteria for a product (SPU/SKU) query as a mutable bean that
 * extends PageParam. Many filters come in threes: a single value, a list of values, and an Integer
 * "Union" flag, as with spuName, spuNameList and spuNameUnion. Most fields stay null unless a
 * caller sets them. A few have defaults set in their initializers: isQueryTurnover and
 * isQueryStorageSum are false, isQueryStorage is true, both image sizes are the string "100", and
 * isThumbnail is the string "1".
 */
package com.valsalin.ps.model.dto.spu;

import com.valsalin.ps.model.dto.PageParam;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import lombok.Data;
import org.springframework.format.annotation.DateTimeFormat;

@Data
public class SpuQueryOrderDTO extends PageParam implements Serializable {
    private List<Long> ids;
    private List<Long> spuIdList;
    private Long brandClassId;
    private List<Long> brandIds;
    private List<Long> notBrandIds;
    private List<String> brandCountryNameList;
    private Long psStoreId;
    private List<Long> psStoreIdList;
    private String spuName;
    private List<String> spuNameList;

    /**
     * The Union flags are Integer, not int, so they stay null when the caller leaves them out. The
     * same value, list and flag pattern repeats below for spuCode, skuName, skuCode, the platform
     * codes, childSkuName and condition.
     */
    private Integer spuNameUnion;
    private String spuCode;
    private List<String> spuCodeList;
    private Integer spuCodeUnion;
    private String skuName;
    private List<String> skuNameList;
    private Integer skuNameUnion;
    private String skuCode;
    private List<String> skuCodeList;
    private Integer skuCodeUnion;
    private List<SkuCodeDTO> skuCodeDTOS;
    private Long psCategoryId;
    private List<Long> psCategoryIdList;
    private Integer checkStatus;
    private Integer status;
    private List<Integer> spuStatusList;
    private String barCode;
    private Integer classify;
    private String psBrandCountryName;
    private Long psBrandId;
    private List<Long> psBrandIdList;
    private String psBrandName;
    private String brandId;
    private String productionPlace;
    private String sceneCode;
    private List<Integer> classifyList;
    /**
     * skuTypes and skuTypeList are two separate fields, so setting one leaves the other unchanged.
     */
    private List<Integer> skuTypes;
    private List<Integer> skuTypeList;
    /**
     * 上架状态
     */
    private Integer shelfStatus;
    /**
     * 是否航空禁品
     */
    private Integer isAviationBan;
    /**
     * 是否特价
     */
    private Boolean isSpecialOffer;
    /**
     * 是否特采
     */
    private Boolean isSpecialMining;
    private String kyThirdPlatformCode;
    private List<String> kyThirdPlatformCodeList;
    private Integer kyThirdPlatformCodeUnion;
    private String wmsThirdPlatformCode;
    private List<String> wmsThirdPlatformCodeList;
    private Integer wmsThirdPlatformCodeUnion;
    private List<Long> skuIdList;
    private List<Long> barCodeSkuIdList;
    private Long cusCustomerId;
    private Boolean isQueryCustomerOrderConfig;
    private List<Long> cusCustomerIds;
    private Long salesmanId;
    /**
     * 根据类型查询
     */
    private List<String> typeList;
    /**
     * 品牌分类查询
     */
    private List<String> brandClassifyList;
    private String customerName;
    private String customerCode;

    private String code;
    /**
     * 搜索成本价
     */
    private Integer isCostPrice;

    private Integer spuStatus;
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date startCreateTime;
    /**
     * Uses the same pattern as startCreateTime, so the two ends of the creation-time window must
     * be sent in the same text form.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date endCreateTime;
    /**
     * 创建人userName
     */
    private String createUserName;

    //辅助属性
    private String codeText;
    //辅助属性 扩展分隔符
    private String codeTextExtendFormat;
    //辅助属性 集合
    private List<String> codeTextList;
    //是否查询组合装
    private Boolean isQueryComposeSku;
    //是否查询黑名单相关
    private Boolean isQueryBlacklist;
    private Boolean isTag;
    private List<String> punishRules;
    //    黑名单
    private List<Long> blackSkuIdList;
    private List<Long> blackBrandList;
    //标签
    private List<Long> psTagIdList;
    //不包含标签ids
    private List<Long> notPsTagIdList;

    /**
     * 业务员ids
     */
    private List<Long> salesmanIdList;
    private List<String> allocationRuleList;

    private String type;
    /**
     * 供货价类型
     */
    private String supplyPriceType;

    private List<String> ownerCodeList;
    private String ownerCode;
    private String childSkuName;
    private List<String> childSkuNameList;
    private Integer childSkuNameUnion;
    private Boolean isSupplyPriceCounter;
    private List<Long> warehouseIds;
    private List<Long> storeIds;

    private String condition;
    private List<String> conditionList;
    private Integer conditionUnion;

    private String queryCondition;
    private Boolean isBrandPermission;

    /**
     * 库存周转率
     */
    private Boolean isQueryTurnover = false;
    /**
     * 默认是false 不查询
     */
    private Boolean isQueryStorageSum = false;

    /**
     * 数据来源渠道
     */
    private String channel;
    /**
     * qtyStorageBegin and qtyStorageEnd are separate BigDecimal bounds, so either one may be null
     * on its own.
     */
    private BigDecimal qtyStorageBegin;
    private BigDecimal qtyStorageEnd;
    /**
     * 默认是true 查询
     */
    private Boolean isQueryStorage = true;
    /**
     * Unlike isQueryStorage, which defaults to true, this Boolean has no initializer and stays
     * null when it is not sent.
     */
    private Boolean isQueryQtyStorage;

    private String psSkuSupplyPriceType;
    private Integer isQueryComposeSpu;

    /**
     * 修改人
     */
    private String updateUserName;
    /**
     * 修改人集合
     */
    private List<String> updateUserNameList;
    /**
     * 修改人联合查询
     */
    private Integer updateUserNameIsUnion;

    /**
     * 店铺类型
     */
    private Integer psStoreType;

    /**
     * 图片宽度
     */
    private String imageWide = "100";
    /**
     * 图片高度
     */
    private String imageHigh = "100";
    /**
     * 是否取缩略图数据
     */
    private String isThumbnail = "1";

    //是否查询图片全路径
    private Boolean isQueryFullUrl;

    private Boolean isUnionAllowBackgroundOrder;

    private Boolean isRenovation;

    private Boolean isFromPurchase;


    /**
     * A Boolean wrapper with no default, so it is null rather than false when the caller omits it.
     */
    private Boolean codeTextIsPrice;
}
