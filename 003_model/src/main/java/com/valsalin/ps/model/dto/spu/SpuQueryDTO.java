/*
 * Holds the optional filters, flags, ranges and display settings of a query request, on top of the
 * paging values it inherits from PageParam. Callers set only the fields they need through the
 * Lombok setters and leave the rest null. Six fields start with non-null defaults, so a fresh
 * instance is not all-null. The hand-written equals and hashCode walk the fields declared here in
 * the same order and read each one through its getter, so two requests with the same criteria
 * compare equal and hash alike. Neither method looks at PageParam's state, so requests that differ
 * only in inherited paging values count as equal.
 */
package com.valsalin.ps.model.dto.spu;

import com.valsalin.ps.model.dto.PageParam;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Lombok creates a getter and a setter for each field. Boolean wrapper fields keep their "is"
 * prefix in the accessor names, giving getIsQueryCustomerOrderConfig and
 * setIsQueryCustomerOrderConfig, and equals and hashCode call those exact getters. The setters
 * take null, which clears any field default declared below. The setters keep the reference they
 * are given without copying, so a List or Date the caller changes later also changes what equals
 * and hashCode see on this object.
 */
@Getter
@Setter
public class SpuQueryDTO extends PageParam implements Serializable {

    /**
     * The flags use the Boolean wrapper, not the primitive, so each has three states: null, TRUE
     * and FALSE. In equals, null and FALSE are different values. In hashCode, null adds 43 and
     * FALSE adds 1237, so a flag left unset cannot be treated as false here.
     */
    private Boolean isQueryCustomerOrderConfig;
    /**
     * The Long identifiers are compared by value in equals. Long.valueOf(5) and a separately boxed
     * 5L count as the same even though they are different objects.
     */
    private Long brandClassId;
    /**
     * Nothing in this class limits the Integer codes to a range. Any Integer, including negative
     * values and zero, is stored and compared as given, and zero is a different value from null.
     */
    private Integer priceSort;
    private Long psStoreId;
    /**
     * Each Integer field ending in Union is a separate field from the String and List fields of
     * the same stem. This class does not keep the pair consistent, so either one can be set alone
     * and each adds separately to equality and hashing.
     */
    private Integer spuNameUnion;
    private Integer spuCodeUnion;
    private Integer skuNameUnion;
    private Integer skuCodeUnion;
    private Long psCategoryId;
    private Integer checkStatus;
    private Integer status;
    private Integer classify;
    private Long psBrandId;
    private Integer shelfStatus;
    private Integer isAviationBan;
    /**
     * isSpecialOffer and isSpecialMining are Boolean, while isAviationBan just above is Integer.
     * Their setters therefore take different types, and equality for each follows its own
     * wrapper's equals.
     */
    private Boolean isSpecialOffer;
    private Boolean isSpecialMining;
    private Integer kyThirdPlatformCodeUnion;
    private Integer wmsThirdPlatformCodeUnion;
    private Integer submitUserUnion;
    private Integer skuSupplyPriceStatus;
    private Long cusCustomerId;
    private Long salesmanId;
    /**
     * mdmDeptId, mdmDepartmentId, mdmChildDepartmentId and mdmCauseDeptId are four independent
     * Long fields. None of them is derived from another here, and equals checks each one
     * separately.
     */
    private Long mdmDeptId;
    private Integer isCostPrice;
    private Integer spuStatus;
    private Long mdmDepartmentId;
    private Long mdmChildDepartmentId;
    private Long mdmCauseDeptId;
    private Boolean isQueryComposeSku;
    private Boolean isQueryBlacklist;
    private Boolean isTag;
    private Integer wholesale;
    private Integer invalidDay;
    private Integer isFreightCost;
    private Integer isPcFreightCost;
    private Integer isDfFreightCost;
    private Integer childSpuNameUnion;
    private Integer childSpuCodeUnion;
    private Integer childSkuCodeUnion;
    private Integer childSkuNameUnion;
    private Boolean isSupplyPriceCounter;
    private Integer conditionUnion;
    private Boolean isBrandPermission;
    /**
     * The three supply-price switches are Strings, not Booleans. They compare as case-sensitive
     * text, so "1", "true" and "TRUE" are three different values for equals and give three
     * different hash contributions.
     */
    private String isSupplyPrice;
    private String isDfSupplyPrice;
    private String isPcSupplyPrice;
    /**
     * These three flags start non-null: false, false and true. Two instances from new
     * SpuQueryDTO() are therefore equal on these fields. After setIsQueryStorage(null) on one of
     * them, the pair is unequal, because the null check in equals treats null and TRUE as
     * different.
     */
    private Boolean isQueryTurnover = false;
    private Boolean isQueryStorageSum = false;
    private Boolean isQueryStorage = true;
    /**
     * isQueryQtyStorage has no default, unlike the three flags above, so it starts as null.
     * isQueryComposeSpu is an Integer while its neighbour isQueryComposeSku is a Boolean, so the
     * two setters need different argument types.
     */
    private Boolean isQueryQtyStorage;
    private Integer isQueryComposeSpu;
    private Integer updateUserNameIsUnion;
    private Integer psStoreType;
    private Boolean isQueryFullUrl;
    private Boolean notTagFlag;
    private Integer isUnionAllowBackgroundOrder;
    private Boolean isFromPurchase;
    private Boolean codeTextIsPrice;
    private Integer redundantDays;
    /**
     * The List fields are kept by reference and compared with List.equals, which checks size and
     * elements in order. [1, 2] and [2, 1] are unequal. An empty list and null are also unequal,
     * because null needs null on the other side.
     */
    private List<Long> ids;
    private List<Long> spuIdList;
    private String name;
    private List<Long> brandIds;
    private List<Long> notBrandIds;
    private List<String> brandCountryNameList;
    /**
     * The minimum and maximum fields of each range are independent. Nothing here checks that min
     * is at most max, so an inverted pair such as minPrice 50 and maxPrice 10 is stored as is.
     */
    private BigDecimal maxPrice;
    private BigDecimal minPrice;
    private List<Long> psStoreIdList;
    private String spuName;
    private List<String> spuNameList;
    private String spuCode;
    private List<String> spuCodeList;
    private String skuName;
    private List<String> skuNameList;
    private String skuCode;
    private List<String> skuCodeList;
    /**
     * The elements are SkuCodeDTO objects, so list equality depends on how SkuCodeDTO defines
     * equals. If it keeps Object's identity equals, two lists holding different but
     * identical-looking elements compare unequal.
     */
    private List<SkuCodeDTO> skuCodeDTOS;
    private List<Long> psCategoryIdList;
    private List<Integer> spuStatusList;
    private String barCode;
    private String psBrandCountryName;
    private List<Long> psBrandIdList;
    private String psBrandName;
    /**
     * brandId is a String while psBrandId is a Long. The text "5" and the Long 5 are different
     * fields with unrelated equality, and this class never converts one into the other.
     */
    private String brandId;
    private String productionPlace;
    private BigDecimal maxCounterPrice;
    private BigDecimal minCounterPrice;
    private String sceneCode;
    private List<Integer> classifyList;
    /**
     * skuTypes and skuTypeList have the same element type but are separate fields. Filling one
     * leaves the other unchanged, and each is compared on its own.
     */
    private List<Integer> skuTypes;
    private List<Integer> skuTypeList;
    /**
     * maxCreateTime and minCreateTime are a separate pair from startCreateTime and endCreateTime
     * further down. Setting one pair does not fill the other.
     */
    private Date maxCreateTime;
    private Date minCreateTime;
    private String kyThirdPlatformCode;
    private List<String> kyThirdPlatformCodeList;
    private String wmsThirdPlatformCode;
    private List<String> wmsThirdPlatformCodeList;
    private String submitUser;
    private List<String> submitUserList;
    private List<Long> skuIdList;
    private List<Long> barCodeSkuIdList;
    private BigDecimal maxSupplyPrice;
    private BigDecimal minSupplyPrice;
    private BigDecimal maxPcSupplyPrice;
    private BigDecimal minPcSupplyPrice;
    private BigDecimal maxDfSupplyPrice;
    private BigDecimal minDfSupplyPrice;
    private List<Long> cusCustomerIds;
    private List<String> typeList;
    private List<String> brandClassifyList;
    private String customerName;
    private List<Long> psCustomerApprovalIds;
    private String customerCode;
    private String code;
    /**
     * The Date fields hold mutable java.util.Date objects, compared by their millisecond value.
     * Two Dates one millisecond apart are unequal even if they format to the same second. If a
     * caller changes a Date after passing it in, this object's equality changes with it.
     */
    private Date startCreateTime;
    private Date endCreateTime;
    private String createUserName;
    private Date startEffectiveTime;
    private Date endEffectiveTime;
    private Date startInvalidTime;
    private Date endInvalidTime;
    private Date startSubmitTime;
    private Date endSubmitTime;
    private Date startAuditTime;
    private Date endAuditTime;
    private String causeDeptName;
    private String causeDeptCode;
    private List<Long> causeDeptIdList;
    private List<Long> psCauseDeptApprovalIds;
    private List<Long> mdmDepartmentIdList;
    private List<Long> notMdmDepartmentIdList;
    private List<Long> mdmChildDepartmentIdList;
    private List<Long> notMdmChildDepartmentIdList;
    private String codeText;
    private String codeTextExtendFormat;
    private List<String> codeTextList;
    private List<String> punishRules;
    private List<Long> blackSkuIdList;
    private List<Long> blackBrandList;
    private String wmsStatus;
    private List<String> wmsStatusList;
    private List<Long> psTagIdList;
    private List<Long> notPsTagIdList;
    private List<Long> orgSalesmanIdList;
    private List<String> allocationRuleList;
    private String type;
    private String supplyPriceType;
    private List<String> ownerCodeList;
    private String ownerCode;
    private BigDecimal minFreightCost;
    private BigDecimal maxFreightCost;
    private BigDecimal minPcFreightCost;
    private BigDecimal maxPcFreightCost;
    private BigDecimal minDfFreightCost;
    private BigDecimal maxDfFreightCost;
    private String childSpuName;
    private List<String> childSpuNameList;
    private String childSpuCode;
    private List<String> childSpuCodeList;
    private String childSkuCode;
    private List<String> childSkuCodeList;
    private String childSkuName;
    private List<String> childSkuNameList;
    /**
     * warehouseIds and storeIds are separate from psStoreId and psStoreIdList above. This class
     * keeps no link or overlap check among the four.
     */
    private List<Long> warehouseIds;
    private List<Long> storeIds;
    /**
     * The quantity bounds come in Begin and End pairs of BigDecimal. They follow the same
     * scale-sensitive equality as the prices, and no ordering between Begin and End is enforced.
     */
    private BigDecimal qtyBegin;
    private BigDecimal qtyEnd;
    private BigDecimal pcQtyStorageBegin;
    private BigDecimal pcQtyStorageEnd;
    private BigDecimal dfQtyStorageBegin;
    private BigDecimal dfQtyStorageEnd;
    private BigDecimal qtyAvailableBegin;
    private BigDecimal qtyAvailableEnd;
    private BigDecimal pcQtyAvailableBegin;
    private BigDecimal pcQtyAvailableEnd;
    private BigDecimal dfQtyAvailableBegin;
    private BigDecimal dfQtyAvailableEnd;
    private BigDecimal storePcQtyAvailableBegin;
    private BigDecimal storePcQtyAvailableEnd;
    private BigDecimal storeDfQtyAvailableBegin;
    private BigDecimal storeDfQtyAvailableEnd;
    private String condition;
    private List<String> conditionList;
    private String queryCondition;
    private String channel;
    private BigDecimal qtyStorageBegin;
    private BigDecimal qtyStorageEnd;
    /**
     * The elements are SkuQtyDTO objects, so this list's equality and hash depend on that class's
     * own equals and hashCode.
     */
    private List<SkuQtyDTO> skuQtyList;
    private String psSkuSupplyPriceType;
    private String updateUserName;
    private List<String> updateUserNameList;
    private String isShowGoods;
    private List<Long> pcTransportIdList;
    private List<Long> dfTransportIdList;
    /**
     * These three Strings start with the text values "100", "100" and "1", so a fresh instance
     * already has non-null values here. They are compared as text, so a value with a leading zero
     * or a trailing space counts as different.
     */
    private String imageWide = "100";
    private String imageHigh = "100";
    private String isThumbnail = "1";
    private List<Long> excludeSkuIds;
    /**
     * deliveryExpiryDate is a String, not a Date. Two texts naming the same day in different
     * formats are unequal, and no parsing takes place in this class.
     */
    private String deliveryExpiryDate;

    /**
     * Returns true only when the other object passes the type and canEqual checks and each field
     * declared here matches by null-safe equals. The first mismatch returns false at once.
     * Inherited PageParam state is not compared, so paging values do not affect the result.
     */
    @Override
    public boolean equals(final Object o) {
        // The same reference is trivially equal, and returning here skips the long field walk.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false here without a separate null
        // check. A subclass instance passes this test, which is why the canEqual call below is
        // also needed.
        if (!(o instanceof SpuQueryDTO)) return false;
        // The cast cannot fail because of the instanceof test just before it.
        final SpuQueryDTO other = (SpuQueryDTO) o;
        // Calling canEqual on the other object keeps equality symmetric. If a subclass overrides
        // canEqual to accept only its own type, then base.equals(sub) and sub.equals(base) both
        // return false, instead of giving different answers depending on which side starts.
        if (!other.canEqual((Object) this)) return false;
        // Each field uses the same null-safe test. A null on this side matches only a null on the
        // other side. Otherwise the field's own equals decides. For example, this side null and
        // the other side FALSE returns false, and both sides TRUE moves on to the next field.
        final Object this$isQueryCustomerOrderConfig = this.getIsQueryCustomerOrderConfig();
        final Object other$isQueryCustomerOrderConfig = other.getIsQueryCustomerOrderConfig();
        if (this$isQueryCustomerOrderConfig == null ? other$isQueryCustomerOrderConfig != null : !this$isQueryCustomerOrderConfig.equals(other$isQueryCustomerOrderConfig))
            return false;
        // Wrappers are compared with equals, not ==. Two separately boxed Long values of 1000 are
        // different objects, and == would call them different, while equals compares only the
        // number.
        final Object this$brandClassId = this.getBrandClassId();
        final Object other$brandClassId = other.getBrandClassId();
        if (this$brandClassId == null ? other$brandClassId != null : !this$brandClassId.equals(other$brandClassId))
            return false;
        // priceSort 1 against priceSort 1 passes. priceSort 1 against null stops the walk and
        // returns false.
        final Object this$priceSort = this.getPriceSort();
        final Object other$priceSort = other.getPriceSort();
        if (this$priceSort == null ? other$priceSort != null : !this$priceSort.equals(other$priceSort)) return false;
        final Object this$psStoreId = this.getPsStoreId();
        final Object other$psStoreId = other.getPsStoreId();
        if (this$psStoreId == null ? other$psStoreId != null : !this$psStoreId.equals(other$psStoreId)) return false;
        // Because of the early returns, a mismatch here means no later field is read. The order of
        // the checks affects only how much work is done, never the answer.
        final Object this$spuNameUnion = this.getSpuNameUnion();
        final Object other$spuNameUnion = other.getSpuNameUnion();
        if (this$spuNameUnion == null ? other$spuNameUnion != null : !this$spuNameUnion.equals(other$spuNameUnion))
            return false;
        final Object this$spuCodeUnion = this.getSpuCodeUnion();
        final Object other$spuCodeUnion = other.getSpuCodeUnion();
        if (this$spuCodeUnion == null ? other$spuCodeUnion != null : !this$spuCodeUnion.equals(other$spuCodeUnion))
            return false;
        final Object this$skuNameUnion = this.getSkuNameUnion();
        final Object other$skuNameUnion = other.getSkuNameUnion();
        if (this$skuNameUnion == null ? other$skuNameUnion != null : !this$skuNameUnion.equals(other$skuNameUnion))
            return false;
        final Object this$skuCodeUnion = this.getSkuCodeUnion();
        final Object other$skuCodeUnion = other.getSkuCodeUnion();
        if (this$skuCodeUnion == null ? other$skuCodeUnion != null : !this$skuCodeUnion.equals(other$skuCodeUnion))
            return false;
        // psCategoryId is checked separately from psCategoryIdList. Setting one while the other is
        // null still counts as a difference when compared with an object where the opposite is
        // set.
        final Object this$psCategoryId = this.getPsCategoryId();
        final Object other$psCategoryId = other.getPsCategoryId();
        if (this$psCategoryId == null ? other$psCategoryId != null : !this$psCategoryId.equals(other$psCategoryId))
            return false;
        final Object this$checkStatus = this.getCheckStatus();
        final Object other$checkStatus = other.getCheckStatus();
        if (this$checkStatus == null ? other$checkStatus != null : !this$checkStatus.equals(other$checkStatus))
            return false;
        // status and spuStatus, checked further down, are distinct Integer fields with no shared
        // value.
        final Object this$status = this.getStatus();
        final Object other$status = other.getStatus();
        if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
        final Object this$classify = this.getClassify();
        final Object other$classify = other.getClassify();
        if (this$classify == null ? other$classify != null : !this$classify.equals(other$classify)) return false;
        final Object this$psBrandId = this.getPsBrandId();
        final Object other$psBrandId = other.getPsBrandId();
        if (this$psBrandId == null ? other$psBrandId != null : !this$psBrandId.equals(other$psBrandId)) return false;
        // shelfStatus 0 and shelfStatus null are unequal. Zero is a real value here, not "unset".
        final Object this$shelfStatus = this.getShelfStatus();
        final Object other$shelfStatus = other.getShelfStatus();
        if (this$shelfStatus == null ? other$shelfStatus != null : !this$shelfStatus.equals(other$shelfStatus))
            return false;
        final Object this$isAviationBan = this.getIsAviationBan();
        final Object other$isAviationBan = other.getIsAviationBan();
        if (this$isAviationBan == null ? other$isAviationBan != null : !this$isAviationBan.equals(other$isAviationBan))
            return false;
        // Boolean.equals compares the wrapped value, so Boolean.TRUE and new Boolean(true) are
        // equal here.
        final Object this$isSpecialOffer = this.getIsSpecialOffer();
        final Object other$isSpecialOffer = other.getIsSpecialOffer();
        if (this$isSpecialOffer == null ? other$isSpecialOffer != null : !this$isSpecialOffer.equals(other$isSpecialOffer))
            return false;
        final Object this$isSpecialMining = this.getIsSpecialMining();
        final Object other$isSpecialMining = other.getIsSpecialMining();
        if (this$isSpecialMining == null ? other$isSpecialMining != null : !this$isSpecialMining.equals(other$isSpecialMining))
            return false;
        // The Union switch for the ky code is compared by itself. Matching kyThirdPlatformCode
        // values do not make up for a different Union value.
        final Object this$kyThirdPlatformCodeUnion = this.getKyThirdPlatformCodeUnion();
        final Object other$kyThirdPlatformCodeUnion = other.getKyThirdPlatformCodeUnion();
        if (this$kyThirdPlatformCodeUnion == null ? other$kyThirdPlatformCodeUnion != null : !this$kyThirdPlatformCodeUnion.equals(other$kyThirdPlatformCodeUnion))
            return false;
        final Object this$wmsThirdPlatformCodeUnion = this.getWmsThirdPlatformCodeUnion();
        final Object other$wmsThirdPlatformCodeUnion = other.getWmsThirdPlatformCodeUnion();
        if (this$wmsThirdPlatformCodeUnion == null ? other$wmsThirdPlatformCodeUnion != null : !this$wmsThirdPlatformCodeUnion.equals(other$wmsThirdPlatformCodeUnion))
            return false;
        final Object this$submitUserUnion = this.getSubmitUserUnion();
        final Object other$submitUserUnion = other.getSubmitUserUnion();
        if (this$submitUserUnion == null ? other$submitUserUnion != null : !this$submitUserUnion.equals(other$submitUserUnion))
            return false;
        final Object this$skuSupplyPriceStatus = this.getSkuSupplyPriceStatus();
        final Object other$skuSupplyPriceStatus = other.getSkuSupplyPriceStatus();
        if (this$skuSupplyPriceStatus == null ? other$skuSupplyPriceStatus != null : !this$skuSupplyPriceStatus.equals(other$skuSupplyPriceStatus))
            return false;
        // cusCustomerId is a single Long, while cusCustomerIds below is a list. The two are
        // compared independently, so [7] in the list does not match 7 in the single field.
        final Object this$cusCustomerId = this.getCusCustomerId();
        final Object other$cusCustomerId = other.getCusCustomerId();
        if (this$cusCustomerId == null ? other$cusCustomerId != null : !this$cusCustomerId.equals(other$cusCustomerId))
            return false;
        final Object this$salesmanId = this.getSalesmanId();
        final Object other$salesmanId = other.getSalesmanId();
        if (this$salesmanId == null ? other$salesmanId != null : !this$salesmanId.equals(other$salesmanId))
            return false;
        // mdmDeptId is the first of four department-style identifiers. Each one must match on its
        // own for the objects to be equal.
        final Object this$mdmDeptId = this.getMdmDeptId();
        final Object other$mdmDeptId = other.getMdmDeptId();
        if (this$mdmDeptId == null ? other$mdmDeptId != null : !this$mdmDeptId.equals(other$mdmDeptId)) return false;
        final Object this$isCostPrice = this.getIsCostPrice();
        final Object other$isCostPrice = other.getIsCostPrice();
        if (this$isCostPrice == null ? other$isCostPrice != null : !this$isCostPrice.equals(other$isCostPrice))
            return false;
        final Object this$spuStatus = this.getSpuStatus();
        final Object other$spuStatus = other.getSpuStatus();
        if (this$spuStatus == null ? other$spuStatus != null : !this$spuStatus.equals(other$spuStatus)) return false;
        final Object this$mdmDepartmentId = this.getMdmDepartmentId();
        final Object other$mdmDepartmentId = other.getMdmDepartmentId();
        if (this$mdmDepartmentId == null ? other$mdmDepartmentId != null : !this$mdmDepartmentId.equals(other$mdmDepartmentId))
            return false;
        final Object this$mdmChildDepartmentId = this.getMdmChildDepartmentId();
        final Object other$mdmChildDepartmentId = other.getMdmChildDepartmentId();
        if (this$mdmChildDepartmentId == null ? other$mdmChildDepartmentId != null : !this$mdmChildDepartmentId.equals(other$mdmChildDepartmentId))
            return false;
        // mdmCauseDeptId is kept apart from causeDeptIdList and causeDeptCode later on. None of
        // them is derived from another here.
        final Object this$mdmCauseDeptId = this.getMdmCauseDeptId();
        final Object other$mdmCauseDeptId = other.getMdmCauseDeptId();
        if (this$mdmCauseDeptId == null ? other$mdmCauseDeptId != null : !this$mdmCauseDeptId.equals(other$mdmCauseDeptId))
            return false;
        final Object this$isQueryComposeSku = this.getIsQueryComposeSku();
        final Object other$isQueryComposeSku = other.getIsQueryComposeSku();
        if (this$isQueryComposeSku == null ? other$isQueryComposeSku != null : !this$isQueryComposeSku.equals(other$isQueryComposeSku))
            return false;
        final Object this$isQueryBlacklist = this.getIsQueryBlacklist();
        final Object other$isQueryBlacklist = other.getIsQueryBlacklist();
        if (this$isQueryBlacklist == null ? other$isQueryBlacklist != null : !this$isQueryBlacklist.equals(other$isQueryBlacklist))
            return false;
        final Object this$isTag = this.getIsTag();
        final Object other$isTag = other.getIsTag();
        if (this$isTag == null ? other$isTag != null : !this$isTag.equals(other$isTag)) return false;
        final Object this$wholesale = this.getWholesale();
        final Object other$wholesale = other.getWholesale();
        if (this$wholesale == null ? other$wholesale != null : !this$wholesale.equals(other$wholesale)) return false;
        // invalidDay is an Integer, so 0 and null are different, and negative numbers are accepted
        // and compared like any other value.
        final Object this$invalidDay = this.getInvalidDay();
        final Object other$invalidDay = other.getInvalidDay();
        if (this$invalidDay == null ? other$invalidDay != null : !this$invalidDay.equals(other$invalidDay))
            return false;
        // The three freight switches, plain, Pc and Df, are checked one after another. A
        // difference in any one of them ends the walk with false.
        final Object this$isFreightCost = this.getIsFreightCost();
        final Object other$isFreightCost = other.getIsFreightCost();
        if (this$isFreightCost == null ? other$isFreightCost != null : !this$isFreightCost.equals(other$isFreightCost))
            return false;
        final Object this$isPcFreightCost = this.getIsPcFreightCost();
        final Object other$isPcFreightCost = other.getIsPcFreightCost();
        if (this$isPcFreightCost == null ? other$isPcFreightCost != null : !this$isPcFreightCost.equals(other$isPcFreightCost))
            return false;
        final Object this$isDfFreightCost = this.getIsDfFreightCost();
        final Object other$isDfFreightCost = other.getIsDfFreightCost();
        if (this$isDfFreightCost == null ? other$isDfFreightCost != null : !this$isDfFreightCost.equals(other$isDfFreightCost))
            return false;
        // The four child Union switches are compared as plain Integers, in the same way as their
        // top-level spu and sku counterparts.
        final Object this$childSpuNameUnion = this.getChildSpuNameUnion();
        final Object other$childSpuNameUnion = other.getChildSpuNameUnion();
        if (this$childSpuNameUnion == null ? other$childSpuNameUnion != null : !this$childSpuNameUnion.equals(other$childSpuNameUnion))
            return false;
        final Object this$childSpuCodeUnion = this.getChildSpuCodeUnion();
        final Object other$childSpuCodeUnion = other.getChildSpuCodeUnion();
        if (this$childSpuCodeUnion == null ? other$childSpuCodeUnion != null : !this$childSpuCodeUnion.equals(other$childSpuCodeUnion))
            return false;
        final Object this$childSkuCodeUnion = this.getChildSkuCodeUnion();
        final Object other$childSkuCodeUnion = other.getChildSkuCodeUnion();
        if (this$childSkuCodeUnion == null ? other$childSkuCodeUnion != null : !this$childSkuCodeUnion.equals(other$childSkuCodeUnion))
            return false;
        final Object this$childSkuNameUnion = this.getChildSkuNameUnion();
        final Object other$childSkuNameUnion = other.getChildSkuNameUnion();
        if (this$childSkuNameUnion == null ? other$childSkuNameUnion != null : !this$childSkuNameUnion.equals(other$childSkuNameUnion))
            return false;
        // isSupplyPriceCounter is a Boolean, while the supply-price switches just below are
        // Strings. Each uses its own type's equals.
        final Object this$isSupplyPriceCounter = this.getIsSupplyPriceCounter();
        final Object other$isSupplyPriceCounter = other.getIsSupplyPriceCounter();
        if (this$isSupplyPriceCounter == null ? other$isSupplyPriceCounter != null : !this$isSupplyPriceCounter.equals(other$isSupplyPriceCounter))
            return false;
        final Object this$conditionUnion = this.getConditionUnion();
        final Object other$conditionUnion = other.getConditionUnion();
        if (this$conditionUnion == null ? other$conditionUnion != null : !this$conditionUnion.equals(other$conditionUnion))
            return false;
        final Object this$isBrandPermission = this.getIsBrandPermission();
        final Object other$isBrandPermission = other.getIsBrandPermission();
        if (this$isBrandPermission == null ? other$isBrandPermission != null : !this$isBrandPermission.equals(other$isBrandPermission))
            return false;
        // String.equals is case-sensitive and exact, so "Y" and "y" differ, and so do "1" and "
        // 1".
        final Object this$isSupplyPrice = this.getIsSupplyPrice();
        final Object other$isSupplyPrice = other.getIsSupplyPrice();
        if (this$isSupplyPrice == null ? other$isSupplyPrice != null : !this$isSupplyPrice.equals(other$isSupplyPrice))
            return false;
        final Object this$isDfSupplyPrice = this.getIsDfSupplyPrice();
        final Object other$isDfSupplyPrice = other.getIsDfSupplyPrice();
        if (this$isDfSupplyPrice == null ? other$isDfSupplyPrice != null : !this$isDfSupplyPrice.equals(other$isDfSupplyPrice))
            return false;
        final Object this$isPcSupplyPrice = this.getIsPcSupplyPrice();
        final Object other$isPcSupplyPrice = other.getIsPcSupplyPrice();
        if (this$isPcSupplyPrice == null ? other$isPcSupplyPrice != null : !this$isPcSupplyPrice.equals(other$isPcSupplyPrice))
            return false;
        // With its default of false, two fresh instances pass this check. A caller who sets it to
        // null on only one side gets inequality.
        final Object this$isQueryTurnover = this.getIsQueryTurnover();
        final Object other$isQueryTurnover = other.getIsQueryTurnover();
        if (this$isQueryTurnover == null ? other$isQueryTurnover != null : !this$isQueryTurnover.equals(other$isQueryTurnover))
            return false;
        final Object this$isQueryStorageSum = this.getIsQueryStorageSum();
        final Object other$isQueryStorageSum = other.getIsQueryStorageSum();
        if (this$isQueryStorageSum == null ? other$isQueryStorageSum != null : !this$isQueryStorageSum.equals(other$isQueryStorageSum))
            return false;
        // isQueryStorage defaults to true, the only one of the three defaulted Boolean flags that
        // starts true. Fresh instances match here.
        final Object this$isQueryStorage = this.getIsQueryStorage();
        final Object other$isQueryStorage = other.getIsQueryStorage();
        if (this$isQueryStorage == null ? other$isQueryStorage != null : !this$isQueryStorage.equals(other$isQueryStorage))
            return false;
        // isQueryQtyStorage has no default, so on fresh instances both sides are null and the null
        // branch decides equality.
        final Object this$isQueryQtyStorage = this.getIsQueryQtyStorage();
        final Object other$isQueryQtyStorage = other.getIsQueryQtyStorage();
        if (this$isQueryQtyStorage == null ? other$isQueryQtyStorage != null : !this$isQueryQtyStorage.equals(other$isQueryQtyStorage))
            return false;
        // isQueryComposeSpu is an Integer, so unlike the Boolean isQueryComposeSku its value can
        // be any number, and 1 and 2 are simply unequal.
        final Object this$isQueryComposeSpu = this.getIsQueryComposeSpu();
        final Object other$isQueryComposeSpu = other.getIsQueryComposeSpu();
        if (this$isQueryComposeSpu == null ? other$isQueryComposeSpu != null : !this$isQueryComposeSpu.equals(other$isQueryComposeSpu))
            return false;
        final Object this$updateUserNameIsUnion = this.getUpdateUserNameIsUnion();
        final Object other$updateUserNameIsUnion = other.getUpdateUserNameIsUnion();
        if (this$updateUserNameIsUnion == null ? other$updateUserNameIsUnion != null : !this$updateUserNameIsUnion.equals(other$updateUserNameIsUnion))
            return false;
        // psStoreType is compared separately from the store id fields, and no consistency between
        // them is checked.
        final Object this$psStoreType = this.getPsStoreType();
        final Object other$psStoreType = other.getPsStoreType();
        if (this$psStoreType == null ? other$psStoreType != null : !this$psStoreType.equals(other$psStoreType))
            return false;
        final Object this$isQueryFullUrl = this.getIsQueryFullUrl();
        final Object other$isQueryFullUrl = other.getIsQueryFullUrl();
        if (this$isQueryFullUrl == null ? other$isQueryFullUrl != null : !this$isQueryFullUrl.equals(other$isQueryFullUrl))
            return false;
        final Object this$notTagFlag = this.getNotTagFlag();
        final Object other$notTagFlag = other.getNotTagFlag();
        if (this$notTagFlag == null ? other$notTagFlag != null : !this$notTagFlag.equals(other$notTagFlag))
            return false;
        final Object this$isUnionAllowBackgroundOrder = this.getIsUnionAllowBackgroundOrder();
        final Object other$isUnionAllowBackgroundOrder = other.getIsUnionAllowBackgroundOrder();
        if (this$isUnionAllowBackgroundOrder == null ? other$isUnionAllowBackgroundOrder != null : !this$isUnionAllowBackgroundOrder.equals(other$isUnionAllowBackgroundOrder))
            return false;
        // isFromPurchase is a plain tri-state Boolean, with null, TRUE and FALSE all distinct.
        final Object this$isFromPurchase = this.getIsFromPurchase();
        final Object other$isFromPurchase = other.getIsFromPurchase();
        if (this$isFromPurchase == null ? other$isFromPurchase != null : !this$isFromPurchase.equals(other$isFromPurchase))
            return false;
        final Object this$codeTextIsPrice = this.getCodeTextIsPrice();
        final Object other$codeTextIsPrice = other.getCodeTextIsPrice();
        if (this$codeTextIsPrice == null ? other$codeTextIsPrice != null : !this$codeTextIsPrice.equals(other$codeTextIsPrice))
            return false;
        // redundantDays is an unbounded Integer. Any value, zero or negative included, is stored
        // and compared as given.
        final Object this$redundantDays = this.getRedundantDays();
        final Object other$redundantDays = other.getRedundantDays();
        if (this$redundantDays == null ? other$redundantDays != null : !this$redundantDays.equals(other$redundantDays))
            return false;
        // ids is the first List field. From here on, List.equals compares size first and then each
        // element in order, so [1, 2] and [1, 2, 3] fail on size and [1, 2] and [2, 1] fail on the
        // first element.
        final Object this$ids = this.getIds();
        final Object other$ids = other.getIds();
        if (this$ids == null ? other$ids != null : !this$ids.equals(other$ids)) return false;
        final Object this$spuIdList = this.getSpuIdList();
        final Object other$spuIdList = other.getSpuIdList();
        if (this$spuIdList == null ? other$spuIdList != null : !this$spuIdList.equals(other$spuIdList)) return false;
        // name is a single String, separate from spuName and skuName further on.
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        // brandIds and notBrandIds are compared separately. An id in both lists is not flagged
        // here, and each list is matched as is.
        final Object this$brandIds = this.getBrandIds();
        final Object other$brandIds = other.getBrandIds();
        if (this$brandIds == null ? other$brandIds != null : !this$brandIds.equals(other$brandIds)) return false;
        final Object this$notBrandIds = this.getNotBrandIds();
        final Object other$notBrandIds = other.getNotBrandIds();
        if (this$notBrandIds == null ? other$notBrandIds != null : !this$notBrandIds.equals(other$notBrandIds))
            return false;
        final Object this$brandCountryNameList = this.getBrandCountryNameList();
        final Object other$brandCountryNameList = other.getBrandCountryNameList();
        if (this$brandCountryNameList == null ? other$brandCountryNameList != null : !this$brandCountryNameList.equals(other$brandCountryNameList))
            return false;
        // BigDecimal.equals compares value and scale, so 10.0 and 10.00 are unequal even though
        // they are numerically the same. A maxPrice that reaches the two objects through different
        // paths can break equality this way.
        final Object this$maxPrice = this.getMaxPrice();
        final Object other$maxPrice = other.getMaxPrice();
        if (this$maxPrice == null ? other$maxPrice != null : !this$maxPrice.equals(other$maxPrice)) return false;
        // compareTo would call 5.0 and 5.00 equal, but it is not used. Only equals is called, so
        // the scale must match too.
        final Object this$minPrice = this.getMinPrice();
        final Object other$minPrice = other.getMinPrice();
        if (this$minPrice == null ? other$minPrice != null : !this$minPrice.equals(other$minPrice)) return false;
        // psStoreIdList is separate from psStoreId and storeIds, and each is checked by itself.
        final Object this$psStoreIdList = this.getPsStoreIdList();
        final Object other$psStoreIdList = other.getPsStoreIdList();
        if (this$psStoreIdList == null ? other$psStoreIdList != null : !this$psStoreIdList.equals(other$psStoreIdList))
            return false;
        // Each name and code criterion has a single String form and a List form. The two are
        // independent fields, so "A" in spuName does not match ["A"] in spuNameList.
        final Object this$spuName = this.getSpuName();
        final Object other$spuName = other.getSpuName();
        if (this$spuName == null ? other$spuName != null : !this$spuName.equals(other$spuName)) return false;
        final Object this$spuNameList = this.getSpuNameList();
        final Object other$spuNameList = other.getSpuNameList();
        if (this$spuNameList == null ? other$spuNameList != null : !this$spuNameList.equals(other$spuNameList))
            return false;
        final Object this$spuCode = this.getSpuCode();
        final Object other$spuCode = other.getSpuCode();
        if (this$spuCode == null ? other$spuCode != null : !this$spuCode.equals(other$spuCode)) return false;
        final Object this$spuCodeList = this.getSpuCodeList();
        final Object other$spuCodeList = other.getSpuCodeList();
        if (this$spuCodeList == null ? other$spuCodeList != null : !this$spuCodeList.equals(other$spuCodeList))
            return false;
        final Object this$skuName = this.getSkuName();
        final Object other$skuName = other.getSkuName();
        if (this$skuName == null ? other$skuName != null : !this$skuName.equals(other$skuName)) return false;
        final Object this$skuNameList = this.getSkuNameList();
        final Object other$skuNameList = other.getSkuNameList();
        if (this$skuNameList == null ? other$skuNameList != null : !this$skuNameList.equals(other$skuNameList))
            return false;
        final Object this$skuCode = this.getSkuCode();
        final Object other$skuCode = other.getSkuCode();
        if (this$skuCode == null ? other$skuCode != null : !this$skuCode.equals(other$skuCode)) return false;
        final Object this$skuCodeList = this.getSkuCodeList();
        final Object other$skuCodeList = other.getSkuCodeList();
        if (this$skuCodeList == null ? other$skuCodeList != null : !this$skuCodeList.equals(other$skuCodeList))
            return false;
        // List equality asks each SkuCodeDTO element for its equals. If that class keeps Object's
        // identity equals, only lists holding the very same element objects compare equal.
        final Object this$skuCodeDTOS = this.getSkuCodeDTOS();
        final Object other$skuCodeDTOS = other.getSkuCodeDTOS();
        if (this$skuCodeDTOS == null ? other$skuCodeDTOS != null : !this$skuCodeDTOS.equals(other$skuCodeDTOS))
            return false;
        // psCategoryIdList is separate from the single psCategoryId checked earlier.
        final Object this$psCategoryIdList = this.getPsCategoryIdList();
        final Object other$psCategoryIdList = other.getPsCategoryIdList();
        if (this$psCategoryIdList == null ? other$psCategoryIdList != null : !this$psCategoryIdList.equals(other$psCategoryIdList))
            return false;
        final Object this$spuStatusList = this.getSpuStatusList();
        final Object other$spuStatusList = other.getSpuStatusList();
        if (this$spuStatusList == null ? other$spuStatusList != null : !this$spuStatusList.equals(other$spuStatusList))
            return false;
        // barCode is a single String. The related id list barCodeSkuIdList is a separate field
        // compared later.
        final Object this$barCode = this.getBarCode();
        final Object other$barCode = other.getBarCode();
        if (this$barCode == null ? other$barCode != null : !this$barCode.equals(other$barCode)) return false;
        final Object this$psBrandCountryName = this.getPsBrandCountryName();
        final Object other$psBrandCountryName = other.getPsBrandCountryName();
        if (this$psBrandCountryName == null ? other$psBrandCountryName != null : !this$psBrandCountryName.equals(other$psBrandCountryName))
            return false;
        final Object this$psBrandIdList = this.getPsBrandIdList();
        final Object other$psBrandIdList = other.getPsBrandIdList();
        if (this$psBrandIdList == null ? other$psBrandIdList != null : !this$psBrandIdList.equals(other$psBrandIdList))
            return false;
        final Object this$psBrandName = this.getPsBrandName();
        final Object other$psBrandName = other.getPsBrandName();
        if (this$psBrandName == null ? other$psBrandName != null : !this$psBrandName.equals(other$psBrandName))
            return false;
        // brandId is a String and psBrandId a Long, each compared with its own type's equals. "5"
        // here and 5L there are unrelated values.
        final Object this$brandId = this.getBrandId();
        final Object other$brandId = other.getBrandId();
        if (this$brandId == null ? other$brandId != null : !this$brandId.equals(other$brandId)) return false;
        final Object this$productionPlace = this.getProductionPlace();
        final Object other$productionPlace = other.getProductionPlace();
        if (this$productionPlace == null ? other$productionPlace != null : !this$productionPlace.equals(other$productionPlace))
            return false;
        // The counter price bounds are compared like other BigDecimals, so 99.9 and 99.90 differ
        // because of scale.
        final Object this$maxCounterPrice = this.getMaxCounterPrice();
        final Object other$maxCounterPrice = other.getMaxCounterPrice();
        if (this$maxCounterPrice == null ? other$maxCounterPrice != null : !this$maxCounterPrice.equals(other$maxCounterPrice))
            return false;
        final Object this$minCounterPrice = this.getMinCounterPrice();
        final Object other$minCounterPrice = other.getMinCounterPrice();
        if (this$minCounterPrice == null ? other$minCounterPrice != null : !this$minCounterPrice.equals(other$minCounterPrice))
            return false;
        final Object this$sceneCode = this.getSceneCode();
        final Object other$sceneCode = other.getSceneCode();
        if (this$sceneCode == null ? other$sceneCode != null : !this$sceneCode.equals(other$sceneCode)) return false;
        // classifyList is an Integer list separate from the single classify field, and its element
        // order matters.
        final Object this$classifyList = this.getClassifyList();
        final Object other$classifyList = other.getClassifyList();
        if (this$classifyList == null ? other$classifyList != null : !this$classifyList.equals(other$classifyList))
            return false;
        // skuTypes and skuTypeList have the same type, so holding the same values in both fields
        // still means two separate checks.
        final Object this$skuTypes = this.getSkuTypes();
        final Object other$skuTypes = other.getSkuTypes();
        if (this$skuTypes == null ? other$skuTypes != null : !this$skuTypes.equals(other$skuTypes)) return false;
        final Object this$skuTypeList = this.getSkuTypeList();
        final Object other$skuTypeList = other.getSkuTypeList();
        if (this$skuTypeList == null ? other$skuTypeList != null : !this$skuTypeList.equals(other$skuTypeList))
            return false;
        // Date.equals compares millisecond timestamps. Two Dates from the same day but different
        // times of day are unequal.
        final Object this$maxCreateTime = this.getMaxCreateTime();
        final Object other$maxCreateTime = other.getMaxCreateTime();
        if (this$maxCreateTime == null ? other$maxCreateTime != null : !this$maxCreateTime.equals(other$maxCreateTime))
            return false;
        final Object this$minCreateTime = this.getMinCreateTime();
        final Object other$minCreateTime = other.getMinCreateTime();
        if (this$minCreateTime == null ? other$minCreateTime != null : !this$minCreateTime.equals(other$minCreateTime))
            return false;
        // The ky and wms platform codes each come with a single String, a list and an Integer
        // Union switch, and all six are checked separately.
        final Object this$kyThirdPlatformCode = this.getKyThirdPlatformCode();
        final Object other$kyThirdPlatformCode = other.getKyThirdPlatformCode();
        if (this$kyThirdPlatformCode == null ? other$kyThirdPlatformCode != null : !this$kyThirdPlatformCode.equals(other$kyThirdPlatformCode))
            return false;
        final Object this$kyThirdPlatformCodeList = this.getKyThirdPlatformCodeList();
        final Object other$kyThirdPlatformCodeList = other.getKyThirdPlatformCodeList();
        if (this$kyThirdPlatformCodeList == null ? other$kyThirdPlatformCodeList != null : !this$kyThirdPlatformCodeList.equals(other$kyThirdPlatformCodeList))
            return false;
        final Object this$wmsThirdPlatformCode = this.getWmsThirdPlatformCode();
        final Object other$wmsThirdPlatformCode = other.getWmsThirdPlatformCode();
        if (this$wmsThirdPlatformCode == null ? other$wmsThirdPlatformCode != null : !this$wmsThirdPlatformCode.equals(other$wmsThirdPlatformCode))
            return false;
        final Object this$wmsThirdPlatformCodeList = this.getWmsThirdPlatformCodeList();
        final Object other$wmsThirdPlatformCodeList = other.getWmsThirdPlatformCodeList();
        if (this$wmsThirdPlatformCodeList == null ? other$wmsThirdPlatformCodeList != null : !this$wmsThirdPlatformCodeList.equals(other$wmsThirdPlatformCodeList))
            return false;
        // submitUser and submitUserList follow the single-versus-list pattern and are not checked
        // against each other.
        final Object this$submitUser = this.getSubmitUser();
        final Object other$submitUser = other.getSubmitUser();
        if (this$submitUser == null ? other$submitUser != null : !this$submitUser.equals(other$submitUser))
            return false;
        final Object this$submitUserList = this.getSubmitUserList();
        final Object other$submitUserList = other.getSubmitUserList();
        if (this$submitUserList == null ? other$submitUserList != null : !this$submitUserList.equals(other$submitUserList))
            return false;
        // skuIdList and barCodeSkuIdList are separate id lists, so a sku id in one does not count
        // toward the other.
        final Object this$skuIdList = this.getSkuIdList();
        final Object other$skuIdList = other.getSkuIdList();
        if (this$skuIdList == null ? other$skuIdList != null : !this$skuIdList.equals(other$skuIdList)) return false;
        final Object this$barCodeSkuIdList = this.getBarCodeSkuIdList();
        final Object other$barCodeSkuIdList = other.getBarCodeSkuIdList();
        if (this$barCodeSkuIdList == null ? other$barCodeSkuIdList != null : !this$barCodeSkuIdList.equals(other$barCodeSkuIdList))
            return false;
        // The plain supply-price bounds are the first of three pairs, with Pc and Df pairs
        // following. Each of the six is compared by value and scale.
        final Object this$maxSupplyPrice = this.getMaxSupplyPrice();
        final Object other$maxSupplyPrice = other.getMaxSupplyPrice();
        if (this$maxSupplyPrice == null ? other$maxSupplyPrice != null : !this$maxSupplyPrice.equals(other$maxSupplyPrice))
            return false;
        final Object this$minSupplyPrice = this.getMinSupplyPrice();
        final Object other$minSupplyPrice = other.getMinSupplyPrice();
        if (this$minSupplyPrice == null ? other$minSupplyPrice != null : !this$minSupplyPrice.equals(other$minSupplyPrice))
            return false;
        // The Pc pair is compared like the plain pair. A bound of 1.5 on one side and 1.50 on the
        // other is a mismatch.
        final Object this$maxPcSupplyPrice = this.getMaxPcSupplyPrice();
        final Object other$maxPcSupplyPrice = other.getMaxPcSupplyPrice();
        if (this$maxPcSupplyPrice == null ? other$maxPcSupplyPrice != null : !this$maxPcSupplyPrice.equals(other$maxPcSupplyPrice))
            return false;
        final Object this$minPcSupplyPrice = this.getMinPcSupplyPrice();
        final Object other$minPcSupplyPrice = other.getMinPcSupplyPrice();
        if (this$minPcSupplyPrice == null ? other$minPcSupplyPrice != null : !this$minPcSupplyPrice.equals(other$minPcSupplyPrice))
            return false;
        // The Df pair closes the supply-price bounds, and each bound is checked on its own.
        final Object this$maxDfSupplyPrice = this.getMaxDfSupplyPrice();
        final Object other$maxDfSupplyPrice = other.getMaxDfSupplyPrice();
        if (this$maxDfSupplyPrice == null ? other$maxDfSupplyPrice != null : !this$maxDfSupplyPrice.equals(other$maxDfSupplyPrice))
            return false;
        final Object this$minDfSupplyPrice = this.getMinDfSupplyPrice();
        final Object other$minDfSupplyPrice = other.getMinDfSupplyPrice();
        if (this$minDfSupplyPrice == null ? other$minDfSupplyPrice != null : !this$minDfSupplyPrice.equals(other$minDfSupplyPrice))
            return false;
        // cusCustomerIds is a list. Its single counterpart cusCustomerId was compared earlier.
        final Object this$cusCustomerIds = this.getCusCustomerIds();
        final Object other$cusCustomerIds = other.getCusCustomerIds();
        if (this$cusCustomerIds == null ? other$cusCustomerIds != null : !this$cusCustomerIds.equals(other$cusCustomerIds))
            return false;
        // typeList holds Strings and is separate from the single type String compared later on.
        final Object this$typeList = this.getTypeList();
        final Object other$typeList = other.getTypeList();
        if (this$typeList == null ? other$typeList != null : !this$typeList.equals(other$typeList)) return false;
        final Object this$brandClassifyList = this.getBrandClassifyList();
        final Object other$brandClassifyList = other.getBrandClassifyList();
        if (this$brandClassifyList == null ? other$brandClassifyList != null : !this$brandClassifyList.equals(other$brandClassifyList))
            return false;
        // customerName and customerCode are separate Strings, each compared exactly.
        final Object this$customerName = this.getCustomerName();
        final Object other$customerName = other.getCustomerName();
        if (this$customerName == null ? other$customerName != null : !this$customerName.equals(other$customerName))
            return false;
        final Object this$psCustomerApprovalIds = this.getPsCustomerApprovalIds();
        final Object other$psCustomerApprovalIds = other.getPsCustomerApprovalIds();
        if (this$psCustomerApprovalIds == null ? other$psCustomerApprovalIds != null : !this$psCustomerApprovalIds.equals(other$psCustomerApprovalIds))
            return false;
        final Object this$customerCode = this.getCustomerCode();
        final Object other$customerCode = other.getCustomerCode();
        if (this$customerCode == null ? other$customerCode != null : !this$customerCode.equals(other$customerCode))
            return false;
        // code is a plain String, separate from codeText and the other code fields.
        final Object this$code = this.getCode();
        final Object other$code = other.getCode();
        if (this$code == null ? other$code != null : !this$code.equals(other$code)) return false;
        // The start and end time pairs for create, effective, invalid, submit and audit are all
        // Date fields with millisecond equality. Each bound is independent, and no
        // start-before-end order is checked.
        final Object this$startCreateTime = this.getStartCreateTime();
        final Object other$startCreateTime = other.getStartCreateTime();
        if (this$startCreateTime == null ? other$startCreateTime != null : !this$startCreateTime.equals(other$startCreateTime))
            return false;
        final Object this$endCreateTime = this.getEndCreateTime();
        final Object other$endCreateTime = other.getEndCreateTime();
        if (this$endCreateTime == null ? other$endCreateTime != null : !this$endCreateTime.equals(other$endCreateTime))
            return false;
        final Object this$createUserName = this.getCreateUserName();
        final Object other$createUserName = other.getCreateUserName();
        if (this$createUserName == null ? other$createUserName != null : !this$createUserName.equals(other$createUserName))
            return false;
        final Object this$startEffectiveTime = this.getStartEffectiveTime();
        final Object other$startEffectiveTime = other.getStartEffectiveTime();
        if (this$startEffectiveTime == null ? other$startEffectiveTime != null : !this$startEffectiveTime.equals(other$startEffectiveTime))
            return false;
        final Object this$endEffectiveTime = this.getEndEffectiveTime();
        final Object other$endEffectiveTime = other.getEndEffectiveTime();
        if (this$endEffectiveTime == null ? other$endEffectiveTime != null : !this$endEffectiveTime.equals(other$endEffectiveTime))
            return false;
        // The invalid-time bounds are separate from the Integer invalidDay field compared earlier.
        final Object this$startInvalidTime = this.getStartInvalidTime();
        final Object other$startInvalidTime = other.getStartInvalidTime();
        if (this$startInvalidTime == null ? other$startInvalidTime != null : !this$startInvalidTime.equals(other$startInvalidTime))
            return false;
        final Object this$endInvalidTime = this.getEndInvalidTime();
        final Object other$endInvalidTime = other.getEndInvalidTime();
        if (this$endInvalidTime == null ? other$endInvalidTime != null : !this$endInvalidTime.equals(other$endInvalidTime))
            return false;
        final Object this$startSubmitTime = this.getStartSubmitTime();
        final Object other$startSubmitTime = other.getStartSubmitTime();
        if (this$startSubmitTime == null ? other$startSubmitTime != null : !this$startSubmitTime.equals(other$startSubmitTime))
            return false;
        final Object this$endSubmitTime = this.getEndSubmitTime();
        final Object other$endSubmitTime = other.getEndSubmitTime();
        if (this$endSubmitTime == null ? other$endSubmitTime != null : !this$endSubmitTime.equals(other$endSubmitTime))
            return false;
        final Object this$startAuditTime = this.getStartAuditTime();
        final Object other$startAuditTime = other.getStartAuditTime();
        if (this$startAuditTime == null ? other$startAuditTime != null : !this$startAuditTime.equals(other$startAuditTime))
            return false;
        final Object this$endAuditTime = this.getEndAuditTime();
        final Object other$endAuditTime = other.getEndAuditTime();
        if (this$endAuditTime == null ? other$endAuditTime != null : !this$endAuditTime.equals(other$endAuditTime))
            return false;
        // causeDeptName and causeDeptCode are two String fields. Neither is filled from the other
        // here.
        final Object this$causeDeptName = this.getCauseDeptName();
        final Object other$causeDeptName = other.getCauseDeptName();
        if (this$causeDeptName == null ? other$causeDeptName != null : !this$causeDeptName.equals(other$causeDeptName))
            return false;
        final Object this$causeDeptCode = this.getCauseDeptCode();
        final Object other$causeDeptCode = other.getCauseDeptCode();
        if (this$causeDeptCode == null ? other$causeDeptCode != null : !this$causeDeptCode.equals(other$causeDeptCode))
            return false;
        // causeDeptIdList and psCauseDeptApprovalIds are two Long lists, each compared in order.
        final Object this$causeDeptIdList = this.getCauseDeptIdList();
        final Object other$causeDeptIdList = other.getCauseDeptIdList();
        if (this$causeDeptIdList == null ? other$causeDeptIdList != null : !this$causeDeptIdList.equals(other$causeDeptIdList))
            return false;
        final Object this$psCauseDeptApprovalIds = this.getPsCauseDeptApprovalIds();
        final Object other$psCauseDeptApprovalIds = other.getPsCauseDeptApprovalIds();
        if (this$psCauseDeptApprovalIds == null ? other$psCauseDeptApprovalIds != null : !this$psCauseDeptApprovalIds.equals(other$psCauseDeptApprovalIds))
            return false;
        // The department lists come in include and exclude forms, mdm and notMdm. A value in both
        // lists is kept as is, and each list is compared on its own.
        final Object this$mdmDepartmentIdList = this.getMdmDepartmentIdList();
        final Object other$mdmDepartmentIdList = other.getMdmDepartmentIdList();
        if (this$mdmDepartmentIdList == null ? other$mdmDepartmentIdList != null : !this$mdmDepartmentIdList.equals(other$mdmDepartmentIdList))
            return false;
        final Object this$notMdmDepartmentIdList = this.getNotMdmDepartmentIdList();
        final Object other$notMdmDepartmentIdList = other.getNotMdmDepartmentIdList();
        if (this$notMdmDepartmentIdList == null ? other$notMdmDepartmentIdList != null : !this$notMdmDepartmentIdList.equals(other$notMdmDepartmentIdList))
            return false;
        final Object this$mdmChildDepartmentIdList = this.getMdmChildDepartmentIdList();
        final Object other$mdmChildDepartmentIdList = other.getMdmChildDepartmentIdList();
        if (this$mdmChildDepartmentIdList == null ? other$mdmChildDepartmentIdList != null : !this$mdmChildDepartmentIdList.equals(other$mdmChildDepartmentIdList))
            return false;
        final Object this$notMdmChildDepartmentIdList = this.getNotMdmChildDepartmentIdList();
        final Object other$notMdmChildDepartmentIdList = other.getNotMdmChildDepartmentIdList();
        if (this$notMdmChildDepartmentIdList == null ? other$notMdmChildDepartmentIdList != null : !this$notMdmChildDepartmentIdList.equals(other$notMdmChildDepartmentIdList))
            return false;
        // codeText, codeTextExtendFormat and codeTextList are independent. The Boolean
        // codeTextIsPrice compared earlier does not change how codeText is compared.
        final Object this$codeText = this.getCodeText();
        final Object other$codeText = other.getCodeText();
        if (this$codeText == null ? other$codeText != null : !this$codeText.equals(other$codeText)) return false;
        final Object this$codeTextExtendFormat = this.getCodeTextExtendFormat();
        final Object other$codeTextExtendFormat = other.getCodeTextExtendFormat();
        if (this$codeTextExtendFormat == null ? other$codeTextExtendFormat != null : !this$codeTextExtendFormat.equals(other$codeTextExtendFormat))
            return false;
        final Object this$codeTextList = this.getCodeTextList();
        final Object other$codeTextList = other.getCodeTextList();
        if (this$codeTextList == null ? other$codeTextList != null : !this$codeTextList.equals(other$codeTextList))
            return false;
        // punishRules is a list of Strings, compared with element order mattering.
        final Object this$punishRules = this.getPunishRules();
        final Object other$punishRules = other.getPunishRules();
        if (this$punishRules == null ? other$punishRules != null : !this$punishRules.equals(other$punishRules))
            return false;
        // blackSkuIdList and blackBrandList are separate Long lists, each with its own
        // order-sensitive comparison.
        final Object this$blackSkuIdList = this.getBlackSkuIdList();
        final Object other$blackSkuIdList = other.getBlackSkuIdList();
        if (this$blackSkuIdList == null ? other$blackSkuIdList != null : !this$blackSkuIdList.equals(other$blackSkuIdList))
            return false;
        final Object this$blackBrandList = this.getBlackBrandList();
        final Object other$blackBrandList = other.getBlackBrandList();
        if (this$blackBrandList == null ? other$blackBrandList != null : !this$blackBrandList.equals(other$blackBrandList))
            return false;
        // wmsStatus and wmsStatusList form another single-versus-list pair, compared
        // independently.
        final Object this$wmsStatus = this.getWmsStatus();
        final Object other$wmsStatus = other.getWmsStatus();
        if (this$wmsStatus == null ? other$wmsStatus != null : !this$wmsStatus.equals(other$wmsStatus)) return false;
        final Object this$wmsStatusList = this.getWmsStatusList();
        final Object other$wmsStatusList = other.getWmsStatusList();
        if (this$wmsStatusList == null ? other$wmsStatusList != null : !this$wmsStatusList.equals(other$wmsStatusList))
            return false;
        // psTagIdList and notPsTagIdList are include and exclude lists. The Boolean flags isTag
        // and notTagFlag were compared earlier and are not tied to these lists here.
        final Object this$psTagIdList = this.getPsTagIdList();
        final Object other$psTagIdList = other.getPsTagIdList();
        if (this$psTagIdList == null ? other$psTagIdList != null : !this$psTagIdList.equals(other$psTagIdList))
            return false;
        final Object this$notPsTagIdList = this.getNotPsTagIdList();
        final Object other$notPsTagIdList = other.getNotPsTagIdList();
        if (this$notPsTagIdList == null ? other$notPsTagIdList != null : !this$notPsTagIdList.equals(other$notPsTagIdList))
            return false;
        // orgSalesmanIdList is separate from the single salesmanId Long compared earlier.
        final Object this$orgSalesmanIdList = this.getOrgSalesmanIdList();
        final Object other$orgSalesmanIdList = other.getOrgSalesmanIdList();
        if (this$orgSalesmanIdList == null ? other$orgSalesmanIdList != null : !this$orgSalesmanIdList.equals(other$orgSalesmanIdList))
            return false;
        final Object this$allocationRuleList = this.getAllocationRuleList();
        final Object other$allocationRuleList = other.getAllocationRuleList();
        if (this$allocationRuleList == null ? other$allocationRuleList != null : !this$allocationRuleList.equals(other$allocationRuleList))
            return false;
        // type is a single String, separate from typeList and from supplyPriceType, which follows.
        final Object this$type = this.getType();
        final Object other$type = other.getType();
        if (this$type == null ? other$type != null : !this$type.equals(other$type)) return false;
        final Object this$supplyPriceType = this.getSupplyPriceType();
        final Object other$supplyPriceType = other.getSupplyPriceType();
        if (this$supplyPriceType == null ? other$supplyPriceType != null : !this$supplyPriceType.equals(other$supplyPriceType))
            return false;
        // ownerCodeList and ownerCode are compared in list-then-single order, the reverse of most
        // pairs. This has no effect on the result.
        final Object this$ownerCodeList = this.getOwnerCodeList();
        final Object other$ownerCodeList = other.getOwnerCodeList();
        if (this$ownerCodeList == null ? other$ownerCodeList != null : !this$ownerCodeList.equals(other$ownerCodeList))
            return false;
        final Object this$ownerCode = this.getOwnerCode();
        final Object other$ownerCode = other.getOwnerCode();
        if (this$ownerCode == null ? other$ownerCode != null : !this$ownerCode.equals(other$ownerCode)) return false;
        // The freight cost bounds come in plain, Pc and Df pairs, six BigDecimals in all. Each one
        // is compared with scale-sensitive equals, so 0 and 0.00 differ.
        final Object this$minFreightCost = this.getMinFreightCost();
        final Object other$minFreightCost = other.getMinFreightCost();
        if (this$minFreightCost == null ? other$minFreightCost != null : !this$minFreightCost.equals(other$minFreightCost))
            return false;
        final Object this$maxFreightCost = this.getMaxFreightCost();
        final Object other$maxFreightCost = other.getMaxFreightCost();
        if (this$maxFreightCost == null ? other$maxFreightCost != null : !this$maxFreightCost.equals(other$maxFreightCost))
            return false;
        final Object this$minPcFreightCost = this.getMinPcFreightCost();
        final Object other$minPcFreightCost = other.getMinPcFreightCost();
        if (this$minPcFreightCost == null ? other$minPcFreightCost != null : !this$minPcFreightCost.equals(other$minPcFreightCost))
            return false;
        final Object this$maxPcFreightCost = this.getMaxPcFreightCost();
        final Object other$maxPcFreightCost = other.getMaxPcFreightCost();
        if (this$maxPcFreightCost == null ? other$maxPcFreightCost != null : !this$maxPcFreightCost.equals(other$maxPcFreightCost))
            return false;
        final Object this$minDfFreightCost = this.getMinDfFreightCost();
        final Object other$minDfFreightCost = other.getMinDfFreightCost();
        if (this$minDfFreightCost == null ? other$minDfFreightCost != null : !this$minDfFreightCost.equals(other$minDfFreightCost))
            return false;
        final Object this$maxDfFreightCost = this.getMaxDfFreightCost();
        final Object other$maxDfFreightCost = other.getMaxDfFreightCost();
        if (this$maxDfFreightCost == null ? other$maxDfFreightCost != null : !this$maxDfFreightCost.equals(other$maxDfFreightCost))
            return false;
        // The child name and code fields repeat the top-level single-versus-list pattern. Each of
        // the eight is compared separately.
        final Object this$childSpuName = this.getChildSpuName();
        final Object other$childSpuName = other.getChildSpuName();
        if (this$childSpuName == null ? other$childSpuName != null : !this$childSpuName.equals(other$childSpuName))
            return false;
        final Object this$childSpuNameList = this.getChildSpuNameList();
        final Object other$childSpuNameList = other.getChildSpuNameList();
        if (this$childSpuNameList == null ? other$childSpuNameList != null : !this$childSpuNameList.equals(other$childSpuNameList))
            return false;
        final Object this$childSpuCode = this.getChildSpuCode();
        final Object other$childSpuCode = other.getChildSpuCode();
        if (this$childSpuCode == null ? other$childSpuCode != null : !this$childSpuCode.equals(other$childSpuCode))
            return false;
        final Object this$childSpuCodeList = this.getChildSpuCodeList();
        final Object other$childSpuCodeList = other.getChildSpuCodeList();
        if (this$childSpuCodeList == null ? other$childSpuCodeList != null : !this$childSpuCodeList.equals(other$childSpuCodeList))
            return false;
        final Object this$childSkuCode = this.getChildSkuCode();
        final Object other$childSkuCode = other.getChildSkuCode();
        if (this$childSkuCode == null ? other$childSkuCode != null : !this$childSkuCode.equals(other$childSkuCode))
            return false;
        final Object this$childSkuCodeList = this.getChildSkuCodeList();
        final Object other$childSkuCodeList = other.getChildSkuCodeList();
        if (this$childSkuCodeList == null ? other$childSkuCodeList != null : !this$childSkuCodeList.equals(other$childSkuCodeList))
            return false;
        final Object this$childSkuName = this.getChildSkuName();
        final Object other$childSkuName = other.getChildSkuName();
        if (this$childSkuName == null ? other$childSkuName != null : !this$childSkuName.equals(other$childSkuName))
            return false;
        final Object this$childSkuNameList = this.getChildSkuNameList();
        final Object other$childSkuNameList = other.getChildSkuNameList();
        if (this$childSkuNameList == null ? other$childSkuNameList != null : !this$childSkuNameList.equals(other$childSkuNameList))
            return false;
        // warehouseIds and storeIds are order-sensitive lists of Longs.
        final Object this$warehouseIds = this.getWarehouseIds();
        final Object other$warehouseIds = other.getWarehouseIds();
        if (this$warehouseIds == null ? other$warehouseIds != null : !this$warehouseIds.equals(other$warehouseIds))
            return false;
        final Object this$storeIds = this.getStoreIds();
        final Object other$storeIds = other.getStoreIds();
        if (this$storeIds == null ? other$storeIds != null : !this$storeIds.equals(other$storeIds)) return false;
        // qtyBegin and qtyEnd open a long run of BigDecimal quantity bounds. Each of them compares
        // value and scale.
        final Object this$qtyBegin = this.getQtyBegin();
        final Object other$qtyBegin = other.getQtyBegin();
        if (this$qtyBegin == null ? other$qtyBegin != null : !this$qtyBegin.equals(other$qtyBegin)) return false;
        final Object this$qtyEnd = this.getQtyEnd();
        final Object other$qtyEnd = other.getQtyEnd();
        if (this$qtyEnd == null ? other$qtyEnd != null : !this$qtyEnd.equals(other$qtyEnd)) return false;
        // The storage bounds for Pc and Df are compared one after another, so a difference in
        // either stops the walk.
        final Object this$pcQtyStorageBegin = this.getPcQtyStorageBegin();
        final Object other$pcQtyStorageBegin = other.getPcQtyStorageBegin();
        if (this$pcQtyStorageBegin == null ? other$pcQtyStorageBegin != null : !this$pcQtyStorageBegin.equals(other$pcQtyStorageBegin))
            return false;
        final Object this$pcQtyStorageEnd = this.getPcQtyStorageEnd();
        final Object other$pcQtyStorageEnd = other.getPcQtyStorageEnd();
        if (this$pcQtyStorageEnd == null ? other$pcQtyStorageEnd != null : !this$pcQtyStorageEnd.equals(other$pcQtyStorageEnd))
            return false;
        final Object this$dfQtyStorageBegin = this.getDfQtyStorageBegin();
        final Object other$dfQtyStorageBegin = other.getDfQtyStorageBegin();
        if (this$dfQtyStorageBegin == null ? other$dfQtyStorageBegin != null : !this$dfQtyStorageBegin.equals(other$dfQtyStorageBegin))
            return false;
        final Object this$dfQtyStorageEnd = this.getDfQtyStorageEnd();
        final Object other$dfQtyStorageEnd = other.getDfQtyStorageEnd();
        if (this$dfQtyStorageEnd == null ? other$dfQtyStorageEnd != null : !this$dfQtyStorageEnd.equals(other$dfQtyStorageEnd))
            return false;
        // The available-quantity bounds come in plain, Pc and Df forms, and there are further
        // store-level Pc and Df pairs below. These are twelve independent BigDecimals.
        final Object this$qtyAvailableBegin = this.getQtyAvailableBegin();
        final Object other$qtyAvailableBegin = other.getQtyAvailableBegin();
        if (this$qtyAvailableBegin == null ? other$qtyAvailableBegin != null : !this$qtyAvailableBegin.equals(other$qtyAvailableBegin))
            return false;
        final Object this$qtyAvailableEnd = this.getQtyAvailableEnd();
        final Object other$qtyAvailableEnd = other.getQtyAvailableEnd();
        if (this$qtyAvailableEnd == null ? other$qtyAvailableEnd != null : !this$qtyAvailableEnd.equals(other$qtyAvailableEnd))
            return false;
        final Object this$pcQtyAvailableBegin = this.getPcQtyAvailableBegin();
        final Object other$pcQtyAvailableBegin = other.getPcQtyAvailableBegin();
        if (this$pcQtyAvailableBegin == null ? other$pcQtyAvailableBegin != null : !this$pcQtyAvailableBegin.equals(other$pcQtyAvailableBegin))
            return false;
        final Object this$pcQtyAvailableEnd = this.getPcQtyAvailableEnd();
        final Object other$pcQtyAvailableEnd = other.getPcQtyAvailableEnd();
        if (this$pcQtyAvailableEnd == null ? other$pcQtyAvailableEnd != null : !this$pcQtyAvailableEnd.equals(other$pcQtyAvailableEnd))
            return false;
        final Object this$dfQtyAvailableBegin = this.getDfQtyAvailableBegin();
        final Object other$dfQtyAvailableBegin = other.getDfQtyAvailableBegin();
        if (this$dfQtyAvailableBegin == null ? other$dfQtyAvailableBegin != null : !this$dfQtyAvailableBegin.equals(other$dfQtyAvailableBegin))
            return false;
        final Object this$dfQtyAvailableEnd = this.getDfQtyAvailableEnd();
        final Object other$dfQtyAvailableEnd = other.getDfQtyAvailableEnd();
        if (this$dfQtyAvailableEnd == null ? other$dfQtyAvailableEnd != null : !this$dfQtyAvailableEnd.equals(other$dfQtyAvailableEnd))
            return false;
        // The store-level available bounds are separate from the plain Pc and Df available bounds
        // compared just above.
        final Object this$storePcQtyAvailableBegin = this.getStorePcQtyAvailableBegin();
        final Object other$storePcQtyAvailableBegin = other.getStorePcQtyAvailableBegin();
        if (this$storePcQtyAvailableBegin == null ? other$storePcQtyAvailableBegin != null : !this$storePcQtyAvailableBegin.equals(other$storePcQtyAvailableBegin))
            return false;
        final Object this$storePcQtyAvailableEnd = this.getStorePcQtyAvailableEnd();
        final Object other$storePcQtyAvailableEnd = other.getStorePcQtyAvailableEnd();
        if (this$storePcQtyAvailableEnd == null ? other$storePcQtyAvailableEnd != null : !this$storePcQtyAvailableEnd.equals(other$storePcQtyAvailableEnd))
            return false;
        final Object this$storeDfQtyAvailableBegin = this.getStoreDfQtyAvailableBegin();
        final Object other$storeDfQtyAvailableBegin = other.getStoreDfQtyAvailableBegin();
        if (this$storeDfQtyAvailableBegin == null ? other$storeDfQtyAvailableBegin != null : !this$storeDfQtyAvailableBegin.equals(other$storeDfQtyAvailableBegin))
            return false;
        final Object this$storeDfQtyAvailableEnd = this.getStoreDfQtyAvailableEnd();
        final Object other$storeDfQtyAvailableEnd = other.getStoreDfQtyAvailableEnd();
        if (this$storeDfQtyAvailableEnd == null ? other$storeDfQtyAvailableEnd != null : !this$storeDfQtyAvailableEnd.equals(other$storeDfQtyAvailableEnd))
            return false;
        // condition, conditionList and queryCondition are three separate text criteria. The
        // Integer conditionUnion compared earlier is a fourth one.
        final Object this$condition = this.getCondition();
        final Object other$condition = other.getCondition();
        if (this$condition == null ? other$condition != null : !this$condition.equals(other$condition)) return false;
        final Object this$conditionList = this.getConditionList();
        final Object other$conditionList = other.getConditionList();
        if (this$conditionList == null ? other$conditionList != null : !this$conditionList.equals(other$conditionList))
            return false;
        final Object this$queryCondition = this.getQueryCondition();
        final Object other$queryCondition = other.getQueryCondition();
        if (this$queryCondition == null ? other$queryCondition != null : !this$queryCondition.equals(other$queryCondition))
            return false;
        // channel is a single String compared exactly.
        final Object this$channel = this.getChannel();
        final Object other$channel = other.getChannel();
        if (this$channel == null ? other$channel != null : !this$channel.equals(other$channel)) return false;
        // qtyStorageBegin and qtyStorageEnd are distinct from qtyBegin and qtyEnd compared
        // earlier, even though they have the same type.
        final Object this$qtyStorageBegin = this.getQtyStorageBegin();
        final Object other$qtyStorageBegin = other.getQtyStorageBegin();
        if (this$qtyStorageBegin == null ? other$qtyStorageBegin != null : !this$qtyStorageBegin.equals(other$qtyStorageBegin))
            return false;
        final Object this$qtyStorageEnd = this.getQtyStorageEnd();
        final Object other$qtyStorageEnd = other.getQtyStorageEnd();
        if (this$qtyStorageEnd == null ? other$qtyStorageEnd != null : !this$qtyStorageEnd.equals(other$qtyStorageEnd))
            return false;
        // The skuQtyList comparison relies on SkuQtyDTO's equals for each element, in order.
        final Object this$skuQtyList = this.getSkuQtyList();
        final Object other$skuQtyList = other.getSkuQtyList();
        if (this$skuQtyList == null ? other$skuQtyList != null : !this$skuQtyList.equals(other$skuQtyList))
            return false;
        // psSkuSupplyPriceType is a separate String from supplyPriceType, and the two are compared
        // independently.
        final Object this$psSkuSupplyPriceType = this.getPsSkuSupplyPriceType();
        final Object other$psSkuSupplyPriceType = other.getPsSkuSupplyPriceType();
        if (this$psSkuSupplyPriceType == null ? other$psSkuSupplyPriceType != null : !this$psSkuSupplyPriceType.equals(other$psSkuSupplyPriceType))
            return false;
        // updateUserName and updateUserNameList are compared separately. Their Integer Union
        // switch was compared earlier.
        final Object this$updateUserName = this.getUpdateUserName();
        final Object other$updateUserName = other.getUpdateUserName();
        if (this$updateUserName == null ? other$updateUserName != null : !this$updateUserName.equals(other$updateUserName))
            return false;
        final Object this$updateUserNameList = this.getUpdateUserNameList();
        final Object other$updateUserNameList = other.getUpdateUserNameList();
        if (this$updateUserNameList == null ? other$updateUserNameList != null : !this$updateUserNameList.equals(other$updateUserNameList))
            return false;
        final Object this$isShowGoods = this.getIsShowGoods();
        final Object other$isShowGoods = other.getIsShowGoods();
        if (this$isShowGoods == null ? other$isShowGoods != null : !this$isShowGoods.equals(other$isShowGoods))
            return false;
        // pcTransportIdList and dfTransportIdList are two independent Long lists.
        final Object this$pcTransportIdList = this.getPcTransportIdList();
        final Object other$pcTransportIdList = other.getPcTransportIdList();
        if (this$pcTransportIdList == null ? other$pcTransportIdList != null : !this$pcTransportIdList.equals(other$pcTransportIdList))
            return false;
        final Object this$dfTransportIdList = this.getDfTransportIdList();
        final Object other$dfTransportIdList = other.getDfTransportIdList();
        if (this$dfTransportIdList == null ? other$dfTransportIdList != null : !this$dfTransportIdList.equals(other$dfTransportIdList))
            return false;
        // imageWide and imageHigh default to the same text, so fresh instances match here, while
        // any value set by a setter must match exactly as a String.
        final Object this$imageWide = this.getImageWide();
        final Object other$imageWide = other.getImageWide();
        if (this$imageWide == null ? other$imageWide != null : !this$imageWide.equals(other$imageWide)) return false;
        final Object this$imageHigh = this.getImageHigh();
        final Object other$imageHigh = other.getImageHigh();
        if (this$imageHigh == null ? other$imageHigh != null : !this$imageHigh.equals(other$imageHigh)) return false;
        // isThumbnail defaults to the String "1". Setting it to a different text, or to null,
        // makes this instance unequal to a fresh one.
        final Object this$isThumbnail = this.getIsThumbnail();
        final Object other$isThumbnail = other.getIsThumbnail();
        if (this$isThumbnail == null ? other$isThumbnail != null : !this$isThumbnail.equals(other$isThumbnail))
            return false;
        final Object this$excludeSkuIds = this.getExcludeSkuIds();
        final Object other$excludeSkuIds = other.getExcludeSkuIds();
        if (this$excludeSkuIds == null ? other$excludeSkuIds != null : !this$excludeSkuIds.equals(other$excludeSkuIds))
            return false;
        // deliveryExpiryDate is the last field walked. It is compared as a String, so formatting
        // differences count.
        final Object this$deliveryExpiryDate = this.getDeliveryExpiryDate();
        final Object other$deliveryExpiryDate = other.getDeliveryExpiryDate();
        if (this$deliveryExpiryDate == null ? other$deliveryExpiryDate != null : !this$deliveryExpiryDate.equals(other$deliveryExpiryDate))
            return false;
        // This is reached only when all checks above have matched. A new field added to the class
        // must also get a check here and a term in hashCode, or the two methods will disagree.
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        // null fails instanceof and returns false.
        return other instanceof SpuQueryDTO;
    }

	/**
	 * Combines the fields compared in equals, in the same order, so equal objects give equal
	 * hashes. The value changes when any field changes, so an instance used as a HashMap key or
	 * HashSet member must not be changed while stored there, or lookups will miss it. PageParam
	 * state is left out here, just as in equals.
	 */
	@Override
	public int hashCode() {
		// Each step multiplies the running result by 59 and adds the next field's hash. Null
		// fields add 43 instead of a hash.
		final int PRIME = 59;
		// Starting from 1 rather than 0 means a null first field still counts, because 1 × 59 + 43
		// = 102, not 43.
		int result = 1;
		final Object $isQueryCustomerOrderConfig = this.getIsQueryCustomerOrderConfig();
		// Worked start: with isQueryCustomerOrderConfig TRUE, whose Boolean hash is 1231, result =
		// 1 × 59 + 1231 = 1290. With FALSE, whose hash is 1237, the result is 1296. With null it
		// is 102.
		result = result * PRIME + ($isQueryCustomerOrderConfig == null ? 43 : $isQueryCustomerOrderConfig.hashCode());
		final Object $brandClassId = this.getBrandClassId();
		// Long hashes as the low 32 bits XOR the high 32 bits, so 5L hashes to 5. Continuing the
		// example: 1290 × 59 + 5 = 76115.
		result = result * PRIME + ($brandClassId == null ? 43 : $brandClassId.hashCode());
		final Object $priceSort = this.getPriceSort();
		// Integer hashes to its own value, so priceSort 3 adds 3 after the multiply, and priceSort
		// 0 adds 0, unlike null, which adds 43.
		result = result * PRIME + ($priceSort == null ? 43 : $priceSort.hashCode());
		final Object $psStoreId = this.getPsStoreId();
		// Because 59 to the sixth power already exceeds the int range, the running result wraps
		// around within the first few fields. Java's int arithmetic wraps silently, and a negative
		// result is a valid hash.
		result = result * PRIME + ($psStoreId == null ? 43 : $psStoreId.hashCode());
		final Object $spuNameUnion = this.getSpuNameUnion();
		result = result * PRIME + ($spuNameUnion == null ? 43 : $spuNameUnion.hashCode());
		final Object $spuCodeUnion = this.getSpuCodeUnion();
		result = result * PRIME + ($spuCodeUnion == null ? 43 : $spuCodeUnion.hashCode());
		final Object $skuNameUnion = this.getSkuNameUnion();
		// The multiply-then-add order makes the hash depend on field position. Swapping the values
		// of two same-type fields usually changes the result, which matches equals treating them
		// as different fields.
		result = result * PRIME + ($skuNameUnion == null ? 43 : $skuNameUnion.hashCode());
		final Object $skuCodeUnion = this.getSkuCodeUnion();
		result = result * PRIME + ($skuCodeUnion == null ? 43 : $skuCodeUnion.hashCode());
		final Object $psCategoryId = this.getPsCategoryId();
		result = result * PRIME + ($psCategoryId == null ? 43 : $psCategoryId.hashCode());
		final Object $checkStatus = this.getCheckStatus();
		result = result * PRIME + ($checkStatus == null ? 43 : $checkStatus.hashCode());
		final Object $status = this.getStatus();
		result = result * PRIME + ($status == null ? 43 : $status.hashCode());
		final Object $classify = this.getClassify();
		result = result * PRIME + ($classify == null ? 43 : $classify.hashCode());
		final Object $psBrandId = this.getPsBrandId();
		result = result * PRIME + ($psBrandId == null ? 43 : $psBrandId.hashCode());
		final Object $shelfStatus = this.getShelfStatus();
		result = result * PRIME + ($shelfStatus == null ? 43 : $shelfStatus.hashCode());
		final Object $isAviationBan = this.getIsAviationBan();
		result = result * PRIME + ($isAviationBan == null ? 43 : $isAviationBan.hashCode());
		final Object $isSpecialOffer = this.getIsSpecialOffer();
		// A Boolean flag contributes 1231 for TRUE, 1237 for FALSE and 43 for null, so the three
		// states of each flag give three different terms.
		result = result * PRIME + ($isSpecialOffer == null ? 43 : $isSpecialOffer.hashCode());
		final Object $isSpecialMining = this.getIsSpecialMining();
		result = result * PRIME + ($isSpecialMining == null ? 43 : $isSpecialMining.hashCode());
		final Object $kyThirdPlatformCodeUnion = this.getKyThirdPlatformCodeUnion();
		result = result * PRIME + ($kyThirdPlatformCodeUnion == null ? 43 : $kyThirdPlatformCodeUnion.hashCode());
		final Object $wmsThirdPlatformCodeUnion = this.getWmsThirdPlatformCodeUnion();
		result = result * PRIME + ($wmsThirdPlatformCodeUnion == null ? 43 : $wmsThirdPlatformCodeUnion.hashCode());
		final Object $submitUserUnion = this.getSubmitUserUnion();
		result = result * PRIME + ($submitUserUnion == null ? 43 : $submitUserUnion.hashCode());
		final Object $skuSupplyPriceStatus = this.getSkuSupplyPriceStatus();
		result = result * PRIME + ($skuSupplyPriceStatus == null ? 43 : $skuSupplyPriceStatus.hashCode());
		final Object $cusCustomerId = this.getCusCustomerId();
		result = result * PRIME + ($cusCustomerId == null ? 43 : $cusCustomerId.hashCode());
		final Object $salesmanId = this.getSalesmanId();
		result = result * PRIME + ($salesmanId == null ? 43 : $salesmanId.hashCode());
		final Object $mdmDeptId = this.getMdmDeptId();
		result = result * PRIME + ($mdmDeptId == null ? 43 : $mdmDeptId.hashCode());
		final Object $isCostPrice = this.getIsCostPrice();
		result = result * PRIME + ($isCostPrice == null ? 43 : $isCostPrice.hashCode());
		final Object $spuStatus = this.getSpuStatus();
		result = result * PRIME + ($spuStatus == null ? 43 : $spuStatus.hashCode());
		final Object $mdmDepartmentId = this.getMdmDepartmentId();
		result = result * PRIME + ($mdmDepartmentId == null ? 43 : $mdmDepartmentId.hashCode());
		final Object $mdmChildDepartmentId = this.getMdmChildDepartmentId();
		result = result * PRIME + ($mdmChildDepartmentId == null ? 43 : $mdmChildDepartmentId.hashCode());
		final Object $mdmCauseDeptId = this.getMdmCauseDeptId();
		result = result * PRIME + ($mdmCauseDeptId == null ? 43 : $mdmCauseDeptId.hashCode());
		final Object $isQueryComposeSku = this.getIsQueryComposeSku();
		result = result * PRIME + ($isQueryComposeSku == null ? 43 : $isQueryComposeSku.hashCode());
		final Object $isQueryBlacklist = this.getIsQueryBlacklist();
		result = result * PRIME + ($isQueryBlacklist == null ? 43 : $isQueryBlacklist.hashCode());
		final Object $isTag = this.getIsTag();
		result = result * PRIME + ($isTag == null ? 43 : $isTag.hashCode());
		final Object $wholesale = this.getWholesale();
		// Equal wrapper values give equal hashes even when they are different objects. That keeps
		// hashCode consistent with the value-based equals above.
		result = result * PRIME + ($wholesale == null ? 43 : $wholesale.hashCode());
		final Object $invalidDay = this.getInvalidDay();
		result = result * PRIME + ($invalidDay == null ? 43 : $invalidDay.hashCode());
		final Object $isFreightCost = this.getIsFreightCost();
		result = result * PRIME + ($isFreightCost == null ? 43 : $isFreightCost.hashCode());
		final Object $isPcFreightCost = this.getIsPcFreightCost();
		result = result * PRIME + ($isPcFreightCost == null ? 43 : $isPcFreightCost.hashCode());
		final Object $isDfFreightCost = this.getIsDfFreightCost();
		result = result * PRIME + ($isDfFreightCost == null ? 43 : $isDfFreightCost.hashCode());
		final Object $childSpuNameUnion = this.getChildSpuNameUnion();
		result = result * PRIME + ($childSpuNameUnion == null ? 43 : $childSpuNameUnion.hashCode());
		final Object $childSpuCodeUnion = this.getChildSpuCodeUnion();
		result = result * PRIME + ($childSpuCodeUnion == null ? 43 : $childSpuCodeUnion.hashCode());
		final Object $childSkuCodeUnion = this.getChildSkuCodeUnion();
		result = result * PRIME + ($childSkuCodeUnion == null ? 43 : $childSkuCodeUnion.hashCode());
		final Object $childSkuNameUnion = this.getChildSkuNameUnion();
		result = result * PRIME + ($childSkuNameUnion == null ? 43 : $childSkuNameUnion.hashCode());
		final Object $isSupplyPriceCounter = this.getIsSupplyPriceCounter();
		result = result * PRIME + ($isSupplyPriceCounter == null ? 43 : $isSupplyPriceCounter.hashCode());
		final Object $conditionUnion = this.getConditionUnion();
		result = result * PRIME + ($conditionUnion == null ? 43 : $conditionUnion.hashCode());
		final Object $isBrandPermission = this.getIsBrandPermission();
		result = result * PRIME + ($isBrandPermission == null ? 43 : $isBrandPermission.hashCode());
		final Object $isSupplyPrice = this.getIsSupplyPrice();
		result = result * PRIME + ($isSupplyPrice == null ? 43 : $isSupplyPrice.hashCode());
		final Object $isDfSupplyPrice = this.getIsDfSupplyPrice();
		result = result * PRIME + ($isDfSupplyPrice == null ? 43 : $isDfSupplyPrice.hashCode());
		final Object $isPcSupplyPrice = this.getIsPcSupplyPrice();
		result = result * PRIME + ($isPcSupplyPrice == null ? 43 : $isPcSupplyPrice.hashCode());
		final Object $isQueryTurnover = this.getIsQueryTurnover();
		// The defaulted flags add their default terms on fresh instances. isQueryTurnover and
		// isQueryStorageSum add 1237 each, and isQueryStorage adds 1231.
		result = result * PRIME + ($isQueryTurnover == null ? 43 : $isQueryTurnover.hashCode());
		final Object $isQueryStorageSum = this.getIsQueryStorageSum();
		result = result * PRIME + ($isQueryStorageSum == null ? 43 : $isQueryStorageSum.hashCode());
		final Object $isQueryStorage = this.getIsQueryStorage();
		result = result * PRIME + ($isQueryStorage == null ? 43 : $isQueryStorage.hashCode());
		final Object $isQueryQtyStorage = this.getIsQueryQtyStorage();
		result = result * PRIME + ($isQueryQtyStorage == null ? 43 : $isQueryQtyStorage.hashCode());
		final Object $isQueryComposeSpu = this.getIsQueryComposeSpu();
		result = result * PRIME + ($isQueryComposeSpu == null ? 43 : $isQueryComposeSpu.hashCode());
		final Object $updateUserNameIsUnion = this.getUpdateUserNameIsUnion();
		result = result * PRIME + ($updateUserNameIsUnion == null ? 43 : $updateUserNameIsUnion.hashCode());
		final Object $psStoreType = this.getPsStoreType();
		result = result * PRIME + ($psStoreType == null ? 43 : $psStoreType.hashCode());
		final Object $isQueryFullUrl = this.getIsQueryFullUrl();
		result = result * PRIME + ($isQueryFullUrl == null ? 43 : $isQueryFullUrl.hashCode());
		final Object $notTagFlag = this.getNotTagFlag();
		result = result * PRIME + ($notTagFlag == null ? 43 : $notTagFlag.hashCode());
		final Object $isUnionAllowBackgroundOrder = this.getIsUnionAllowBackgroundOrder();
		result = result * PRIME + ($isUnionAllowBackgroundOrder == null ? 43 : $isUnionAllowBackgroundOrder.hashCode());
		final Object $isFromPurchase = this.getIsFromPurchase();
		result = result * PRIME + ($isFromPurchase == null ? 43 : $isFromPurchase.hashCode());
		final Object $codeTextIsPrice = this.getCodeTextIsPrice();
		result = result * PRIME + ($codeTextIsPrice == null ? 43 : $codeTextIsPrice.hashCode());
		final Object $redundantDays = this.getRedundantDays();
		result = result * PRIME + ($redundantDays == null ? 43 : $redundantDays.hashCode());
		final Object $ids = this.getIds();
		// List.hashCode starts at 1 and folds in 31 × h + element hash. For ids [1, 2]: 31 × 1 + 1
		// = 32, then 31 × 32 + 2 = 994. An empty list hashes to 1, unlike null's 43.
		result = result * PRIME + ($ids == null ? 43 : $ids.hashCode());
		final Object $spuIdList = this.getSpuIdList();
		result = result * PRIME + ($spuIdList == null ? 43 : $spuIdList.hashCode());
		final Object $name = this.getName();
		// String.hashCode is a polynomial over the characters, so "a" gives 97. Different case or
		// spacing changes the term, in line with the exact String equality above.
		result = result * PRIME + ($name == null ? 43 : $name.hashCode());
		final Object $brandIds = this.getBrandIds();
		result = result * PRIME + ($brandIds == null ? 43 : $brandIds.hashCode());
		final Object $notBrandIds = this.getNotBrandIds();
		result = result * PRIME + ($notBrandIds == null ? 43 : $notBrandIds.hashCode());
		final Object $brandCountryNameList = this.getBrandCountryNameList();
		result = result * PRIME + ($brandCountryNameList == null ? 43 : $brandCountryNameList.hashCode());
		final Object $maxPrice = this.getMaxPrice();
		// BigDecimal.hashCode includes the scale, so 10.0 and 10.00 hash differently. This matches
		// equals treating them as unequal.
		result = result * PRIME + ($maxPrice == null ? 43 : $maxPrice.hashCode());
		final Object $minPrice = this.getMinPrice();
		result = result * PRIME + ($minPrice == null ? 43 : $minPrice.hashCode());
		final Object $psStoreIdList = this.getPsStoreIdList();
		result = result * PRIME + ($psStoreIdList == null ? 43 : $psStoreIdList.hashCode());
		final Object $spuName = this.getSpuName();
		result = result * PRIME + ($spuName == null ? 43 : $spuName.hashCode());
		final Object $spuNameList = this.getSpuNameList();
		result = result * PRIME + ($spuNameList == null ? 43 : $spuNameList.hashCode());
		final Object $spuCode = this.getSpuCode();
		result = result * PRIME + ($spuCode == null ? 43 : $spuCode.hashCode());
		final Object $spuCodeList = this.getSpuCodeList();
		result = result * PRIME + ($spuCodeList == null ? 43 : $spuCodeList.hashCode());
		final Object $skuName = this.getSkuName();
		result = result * PRIME + ($skuName == null ? 43 : $skuName.hashCode());
		final Object $skuNameList = this.getSkuNameList();
		result = result * PRIME + ($skuNameList == null ? 43 : $skuNameList.hashCode());
		final Object $skuCode = this.getSkuCode();
		result = result * PRIME + ($skuCode == null ? 43 : $skuCode.hashCode());
		final Object $skuCodeList = this.getSkuCodeList();
		result = result * PRIME + ($skuCodeList == null ? 43 : $skuCodeList.hashCode());
		final Object $skuCodeDTOS = this.getSkuCodeDTOS();
		// The term for this list comes from each SkuCodeDTO's hashCode. If that class keeps
		// Object's identity hash, lists with identical-looking elements hash differently, just as
		// they compare unequal.
		result = result * PRIME + ($skuCodeDTOS == null ? 43 : $skuCodeDTOS.hashCode());
		final Object $psCategoryIdList = this.getPsCategoryIdList();
		result = result * PRIME + ($psCategoryIdList == null ? 43 : $psCategoryIdList.hashCode());
		final Object $spuStatusList = this.getSpuStatusList();
		result = result * PRIME + ($spuStatusList == null ? 43 : $spuStatusList.hashCode());
		final Object $barCode = this.getBarCode();
		result = result * PRIME + ($barCode == null ? 43 : $barCode.hashCode());
		final Object $psBrandCountryName = this.getPsBrandCountryName();
		result = result * PRIME + ($psBrandCountryName == null ? 43 : $psBrandCountryName.hashCode());
		final Object $psBrandIdList = this.getPsBrandIdList();
		result = result * PRIME + ($psBrandIdList == null ? 43 : $psBrandIdList.hashCode());
		final Object $psBrandName = this.getPsBrandName();
		result = result * PRIME + ($psBrandName == null ? 43 : $psBrandName.hashCode());
		final Object $brandId = this.getBrandId();
		result = result * PRIME + ($brandId == null ? 43 : $brandId.hashCode());
		final Object $productionPlace = this.getProductionPlace();
		result = result * PRIME + ($productionPlace == null ? 43 : $productionPlace.hashCode());
		final Object $maxCounterPrice = this.getMaxCounterPrice();
		result = result * PRIME + ($maxCounterPrice == null ? 43 : $maxCounterPrice.hashCode());
		final Object $minCounterPrice = this.getMinCounterPrice();
		result = result * PRIME + ($minCounterPrice == null ? 43 : $minCounterPrice.hashCode());
		final Object $sceneCode = this.getSceneCode();
		result = result * PRIME + ($sceneCode == null ? 43 : $sceneCode.hashCode());
		final Object $classifyList = this.getClassifyList();
		result = result * PRIME + ($classifyList == null ? 43 : $classifyList.hashCode());
		final Object $skuTypes = this.getSkuTypes();
		result = result * PRIME + ($skuTypes == null ? 43 : $skuTypes.hashCode());
		final Object $skuTypeList = this.getSkuTypeList();
		result = result * PRIME + ($skuTypeList == null ? 43 : $skuTypeList.hashCode());
		final Object $maxCreateTime = this.getMaxCreateTime();
		// Date.hashCode folds the millisecond timestamp the same way as Long, so Dates that differ
		// by one millisecond usually give different terms.
		result = result * PRIME + ($maxCreateTime == null ? 43 : $maxCreateTime.hashCode());
		final Object $minCreateTime = this.getMinCreateTime();
		result = result * PRIME + ($minCreateTime == null ? 43 : $minCreateTime.hashCode());
		final Object $kyThirdPlatformCode = this.getKyThirdPlatformCode();
		result = result * PRIME + ($kyThirdPlatformCode == null ? 43 : $kyThirdPlatformCode.hashCode());
		final Object $kyThirdPlatformCodeList = this.getKyThirdPlatformCodeList();
		result = result * PRIME + ($kyThirdPlatformCodeList == null ? 43 : $kyThirdPlatformCodeList.hashCode());
		final Object $wmsThirdPlatformCode = this.getWmsThirdPlatformCode();
		result = result * PRIME + ($wmsThirdPlatformCode == null ? 43 : $wmsThirdPlatformCode.hashCode());
		final Object $wmsThirdPlatformCodeList = this.getWmsThirdPlatformCodeList();
		result = result * PRIME + ($wmsThirdPlatformCodeList == null ? 43 : $wmsThirdPlatformCodeList.hashCode());
		final Object $submitUser = this.getSubmitUser();
		result = result * PRIME + ($submitUser == null ? 43 : $submitUser.hashCode());
		final Object $submitUserList = this.getSubmitUserList();
		result = result * PRIME + ($submitUserList == null ? 43 : $submitUserList.hashCode());
		final Object $skuIdList = this.getSkuIdList();
		result = result * PRIME + ($skuIdList == null ? 43 : $skuIdList.hashCode());
		final Object $barCodeSkuIdList = this.getBarCodeSkuIdList();
		// A list term depends on element order, so [3, 4] and [4, 3] in barCodeSkuIdList add
		// different values, matching the order-sensitive equals.
		result = result * PRIME + ($barCodeSkuIdList == null ? 43 : $barCodeSkuIdList.hashCode());
		final Object $maxSupplyPrice = this.getMaxSupplyPrice();
		result = result * PRIME + ($maxSupplyPrice == null ? 43 : $maxSupplyPrice.hashCode());
		final Object $minSupplyPrice = this.getMinSupplyPrice();
		result = result * PRIME + ($minSupplyPrice == null ? 43 : $minSupplyPrice.hashCode());
		final Object $maxPcSupplyPrice = this.getMaxPcSupplyPrice();
		result = result * PRIME + ($maxPcSupplyPrice == null ? 43 : $maxPcSupplyPrice.hashCode());
		final Object $minPcSupplyPrice = this.getMinPcSupplyPrice();
		result = result * PRIME + ($minPcSupplyPrice == null ? 43 : $minPcSupplyPrice.hashCode());
		final Object $maxDfSupplyPrice = this.getMaxDfSupplyPrice();
		result = result * PRIME + ($maxDfSupplyPrice == null ? 43 : $maxDfSupplyPrice.hashCode());
		final Object $minDfSupplyPrice = this.getMinDfSupplyPrice();
		result = result * PRIME + ($minDfSupplyPrice == null ? 43 : $minDfSupplyPrice.hashCode());
		final Object $cusCustomerIds = this.getCusCustomerIds();
		result = result * PRIME + ($cusCustomerIds == null ? 43 : $cusCustomerIds.hashCode());
		final Object $typeList = this.getTypeList();
		result = result * PRIME + ($typeList == null ? 43 : $typeList.hashCode());
		final Object $brandClassifyList = this.getBrandClassifyList();
		result = result * PRIME + ($brandClassifyList == null ? 43 : $brandClassifyList.hashCode());
		final Object $customerName = this.getCustomerName();
		result = result * PRIME + ($customerName == null ? 43 : $customerName.hashCode());
		final Object $psCustomerApprovalIds = this.getPsCustomerApprovalIds();
		result = result * PRIME + ($psCustomerApprovalIds == null ? 43 : $psCustomerApprovalIds.hashCode());
		final Object $customerCode = this.getCustomerCode();
		result = result * PRIME + ($customerCode == null ? 43 : $customerCode.hashCode());
		final Object $code = this.getCode();
		result = result * PRIME + ($code == null ? 43 : $code.hashCode());
		final Object $startCreateTime = this.getStartCreateTime();
		// The time-range bounds each add a separate Date term. A null bound adds 43 whatever the
		// other bound holds.
		result = result * PRIME + ($startCreateTime == null ? 43 : $startCreateTime.hashCode());
		final Object $endCreateTime = this.getEndCreateTime();
		result = result * PRIME + ($endCreateTime == null ? 43 : $endCreateTime.hashCode());
		final Object $createUserName = this.getCreateUserName();
		result = result * PRIME + ($createUserName == null ? 43 : $createUserName.hashCode());
		final Object $startEffectiveTime = this.getStartEffectiveTime();
		result = result * PRIME + ($startEffectiveTime == null ? 43 : $startEffectiveTime.hashCode());
		final Object $endEffectiveTime = this.getEndEffectiveTime();
		result = result * PRIME + ($endEffectiveTime == null ? 43 : $endEffectiveTime.hashCode());
		final Object $startInvalidTime = this.getStartInvalidTime();
		result = result * PRIME + ($startInvalidTime == null ? 43 : $startInvalidTime.hashCode());
		final Object $endInvalidTime = this.getEndInvalidTime();
		result = result * PRIME + ($endInvalidTime == null ? 43 : $endInvalidTime.hashCode());
		final Object $startSubmitTime = this.getStartSubmitTime();
		result = result * PRIME + ($startSubmitTime == null ? 43 : $startSubmitTime.hashCode());
		final Object $endSubmitTime = this.getEndSubmitTime();
		result = result * PRIME + ($endSubmitTime == null ? 43 : $endSubmitTime.hashCode());
		final Object $startAuditTime = this.getStartAuditTime();
		result = result * PRIME + ($startAuditTime == null ? 43 : $startAuditTime.hashCode());
		final Object $endAuditTime = this.getEndAuditTime();
		result = result * PRIME + ($endAuditTime == null ? 43 : $endAuditTime.hashCode());
		final Object $causeDeptName = this.getCauseDeptName();
		result = result * PRIME + ($causeDeptName == null ? 43 : $causeDeptName.hashCode());
		final Object $causeDeptCode = this.getCauseDeptCode();
		result = result * PRIME + ($causeDeptCode == null ? 43 : $causeDeptCode.hashCode());
		final Object $causeDeptIdList = this.getCauseDeptIdList();
		result = result * PRIME + ($causeDeptIdList == null ? 43 : $causeDeptIdList.hashCode());
		final Object $psCauseDeptApprovalIds = this.getPsCauseDeptApprovalIds();
		// Include and exclude lists are hashed as separate terms, so putting the same id list in
		// both forms still gives two terms.
		result = result * PRIME + ($psCauseDeptApprovalIds == null ? 43 : $psCauseDeptApprovalIds.hashCode());
		final Object $mdmDepartmentIdList = this.getMdmDepartmentIdList();
		result = result * PRIME + ($mdmDepartmentIdList == null ? 43 : $mdmDepartmentIdList.hashCode());
		final Object $notMdmDepartmentIdList = this.getNotMdmDepartmentIdList();
		result = result * PRIME + ($notMdmDepartmentIdList == null ? 43 : $notMdmDepartmentIdList.hashCode());
		final Object $mdmChildDepartmentIdList = this.getMdmChildDepartmentIdList();
		result = result * PRIME + ($mdmChildDepartmentIdList == null ? 43 : $mdmChildDepartmentIdList.hashCode());
		final Object $notMdmChildDepartmentIdList = this.getNotMdmChildDepartmentIdList();
		result = result * PRIME + ($notMdmChildDepartmentIdList == null ? 43 : $notMdmChildDepartmentIdList.hashCode());
		final Object $codeText = this.getCodeText();
		result = result * PRIME + ($codeText == null ? 43 : $codeText.hashCode());
		final Object $codeTextExtendFormat = this.getCodeTextExtendFormat();
		result = result * PRIME + ($codeTextExtendFormat == null ? 43 : $codeTextExtendFormat.hashCode());
		final Object $codeTextList = this.getCodeTextList();
		result = result * PRIME + ($codeTextList == null ? 43 : $codeTextList.hashCode());
		final Object $punishRules = this.getPunishRules();
		result = result * PRIME + ($punishRules == null ? 43 : $punishRules.hashCode());
		final Object $blackSkuIdList = this.getBlackSkuIdList();
		result = result * PRIME + ($blackSkuIdList == null ? 43 : $blackSkuIdList.hashCode());
		final Object $blackBrandList = this.getBlackBrandList();
		result = result * PRIME + ($blackBrandList == null ? 43 : $blackBrandList.hashCode());
		final Object $wmsStatus = this.getWmsStatus();
		result = result * PRIME + ($wmsStatus == null ? 43 : $wmsStatus.hashCode());
		final Object $wmsStatusList = this.getWmsStatusList();
		result = result * PRIME + ($wmsStatusList == null ? 43 : $wmsStatusList.hashCode());
		final Object $psTagIdList = this.getPsTagIdList();
		result = result * PRIME + ($psTagIdList == null ? 43 : $psTagIdList.hashCode());
		final Object $notPsTagIdList = this.getNotPsTagIdList();
		result = result * PRIME + ($notPsTagIdList == null ? 43 : $notPsTagIdList.hashCode());
		final Object $orgSalesmanIdList = this.getOrgSalesmanIdList();
		result = result * PRIME + ($orgSalesmanIdList == null ? 43 : $orgSalesmanIdList.hashCode());
		final Object $allocationRuleList = this.getAllocationRuleList();
		result = result * PRIME + ($allocationRuleList == null ? 43 : $allocationRuleList.hashCode());
		final Object $type = this.getType();
		result = result * PRIME + ($type == null ? 43 : $type.hashCode());
		final Object $supplyPriceType = this.getSupplyPriceType();
		result = result * PRIME + ($supplyPriceType == null ? 43 : $supplyPriceType.hashCode());
		final Object $ownerCodeList = this.getOwnerCodeList();
		result = result * PRIME + ($ownerCodeList == null ? 43 : $ownerCodeList.hashCode());
		final Object $ownerCode = this.getOwnerCode();
		result = result * PRIME + ($ownerCode == null ? 43 : $ownerCode.hashCode());
		final Object $minFreightCost = this.getMinFreightCost();
		// Each freight bound adds a scale-sensitive BigDecimal term. 0 and 0.00 give different
		// terms, just as they fail equals.
		result = result * PRIME + ($minFreightCost == null ? 43 : $minFreightCost.hashCode());
		final Object $maxFreightCost = this.getMaxFreightCost();
		result = result * PRIME + ($maxFreightCost == null ? 43 : $maxFreightCost.hashCode());
		final Object $minPcFreightCost = this.getMinPcFreightCost();
		result = result * PRIME + ($minPcFreightCost == null ? 43 : $minPcFreightCost.hashCode());
		final Object $maxPcFreightCost = this.getMaxPcFreightCost();
		result = result * PRIME + ($maxPcFreightCost == null ? 43 : $maxPcFreightCost.hashCode());
		final Object $minDfFreightCost = this.getMinDfFreightCost();
		result = result * PRIME + ($minDfFreightCost == null ? 43 : $minDfFreightCost.hashCode());
		final Object $maxDfFreightCost = this.getMaxDfFreightCost();
		result = result * PRIME + ($maxDfFreightCost == null ? 43 : $maxDfFreightCost.hashCode());
		final Object $childSpuName = this.getChildSpuName();
		result = result * PRIME + ($childSpuName == null ? 43 : $childSpuName.hashCode());
		final Object $childSpuNameList = this.getChildSpuNameList();
		result = result * PRIME + ($childSpuNameList == null ? 43 : $childSpuNameList.hashCode());
		final Object $childSpuCode = this.getChildSpuCode();
		result = result * PRIME + ($childSpuCode == null ? 43 : $childSpuCode.hashCode());
		final Object $childSpuCodeList = this.getChildSpuCodeList();
		result = result * PRIME + ($childSpuCodeList == null ? 43 : $childSpuCodeList.hashCode());
		final Object $childSkuCode = this.getChildSkuCode();
		result = result * PRIME + ($childSkuCode == null ? 43 : $childSkuCode.hashCode());
		final Object $childSkuCodeList = this.getChildSkuCodeList();
		result = result * PRIME + ($childSkuCodeList == null ? 43 : $childSkuCodeList.hashCode());
		final Object $childSkuName = this.getChildSkuName();
		result = result * PRIME + ($childSkuName == null ? 43 : $childSkuName.hashCode());
		final Object $childSkuNameList = this.getChildSkuNameList();
		result = result * PRIME + ($childSkuNameList == null ? 43 : $childSkuNameList.hashCode());
		final Object $warehouseIds = this.getWarehouseIds();
		result = result * PRIME + ($warehouseIds == null ? 43 : $warehouseIds.hashCode());
		final Object $storeIds = this.getStoreIds();
		result = result * PRIME + ($storeIds == null ? 43 : $storeIds.hashCode());
		final Object $qtyBegin = this.getQtyBegin();
		// The quantity bounds start a run of BigDecimal terms, and each Begin and End is hashed
		// independently.
		result = result * PRIME + ($qtyBegin == null ? 43 : $qtyBegin.hashCode());
		final Object $qtyEnd = this.getQtyEnd();
		result = result * PRIME + ($qtyEnd == null ? 43 : $qtyEnd.hashCode());
		final Object $pcQtyStorageBegin = this.getPcQtyStorageBegin();
		result = result * PRIME + ($pcQtyStorageBegin == null ? 43 : $pcQtyStorageBegin.hashCode());
		final Object $pcQtyStorageEnd = this.getPcQtyStorageEnd();
		result = result * PRIME + ($pcQtyStorageEnd == null ? 43 : $pcQtyStorageEnd.hashCode());
		final Object $dfQtyStorageBegin = this.getDfQtyStorageBegin();
		result = result * PRIME + ($dfQtyStorageBegin == null ? 43 : $dfQtyStorageBegin.hashCode());
		final Object $dfQtyStorageEnd = this.getDfQtyStorageEnd();
		result = result * PRIME + ($dfQtyStorageEnd == null ? 43 : $dfQtyStorageEnd.hashCode());
		final Object $qtyAvailableBegin = this.getQtyAvailableBegin();
		result = result * PRIME + ($qtyAvailableBegin == null ? 43 : $qtyAvailableBegin.hashCode());
		final Object $qtyAvailableEnd = this.getQtyAvailableEnd();
		result = result * PRIME + ($qtyAvailableEnd == null ? 43 : $qtyAvailableEnd.hashCode());
		final Object $pcQtyAvailableBegin = this.getPcQtyAvailableBegin();
		result = result * PRIME + ($pcQtyAvailableBegin == null ? 43 : $pcQtyAvailableBegin.hashCode());
		final Object $pcQtyAvailableEnd = this.getPcQtyAvailableEnd();
		result = result * PRIME + ($pcQtyAvailableEnd == null ? 43 : $pcQtyAvailableEnd.hashCode());
		final Object $dfQtyAvailableBegin = this.getDfQtyAvailableBegin();
		result = result * PRIME + ($dfQtyAvailableBegin == null ? 43 : $dfQtyAvailableBegin.hashCode());
		final Object $dfQtyAvailableEnd = this.getDfQtyAvailableEnd();
		result = result * PRIME + ($dfQtyAvailableEnd == null ? 43 : $dfQtyAvailableEnd.hashCode());
		final Object $storePcQtyAvailableBegin = this.getStorePcQtyAvailableBegin();
		result = result * PRIME + ($storePcQtyAvailableBegin == null ? 43 : $storePcQtyAvailableBegin.hashCode());
		final Object $storePcQtyAvailableEnd = this.getStorePcQtyAvailableEnd();
		result = result * PRIME + ($storePcQtyAvailableEnd == null ? 43 : $storePcQtyAvailableEnd.hashCode());
		final Object $storeDfQtyAvailableBegin = this.getStoreDfQtyAvailableBegin();
		result = result * PRIME + ($storeDfQtyAvailableBegin == null ? 43 : $storeDfQtyAvailableBegin.hashCode());
		final Object $storeDfQtyAvailableEnd = this.getStoreDfQtyAvailableEnd();
		result = result * PRIME + ($storeDfQtyAvailableEnd == null ? 43 : $storeDfQtyAvailableEnd.hashCode());
		final Object $condition = this.getCondition();
		result = result * PRIME + ($condition == null ? 43 : $condition.hashCode());
		final Object $conditionList = this.getConditionList();
		result = result * PRIME + ($conditionList == null ? 43 : $conditionList.hashCode());
		final Object $queryCondition = this.getQueryCondition();
		result = result * PRIME + ($queryCondition == null ? 43 : $queryCondition.hashCode());
		final Object $channel = this.getChannel();
		result = result * PRIME + ($channel == null ? 43 : $channel.hashCode());
		final Object $qtyStorageBegin = this.getQtyStorageBegin();
		result = result * PRIME + ($qtyStorageBegin == null ? 43 : $qtyStorageBegin.hashCode());
		final Object $qtyStorageEnd = this.getQtyStorageEnd();
		result = result * PRIME + ($qtyStorageEnd == null ? 43 : $qtyStorageEnd.hashCode());
		final Object $skuQtyList = this.getSkuQtyList();
		// The SkuQtyDTO elements supply their own hashes, so this term stays consistent with
		// equals only if that class keeps its equals and hashCode consistent.
		result = result * PRIME + ($skuQtyList == null ? 43 : $skuQtyList.hashCode());
		final Object $psSkuSupplyPriceType = this.getPsSkuSupplyPriceType();
		result = result * PRIME + ($psSkuSupplyPriceType == null ? 43 : $psSkuSupplyPriceType.hashCode());
		final Object $updateUserName = this.getUpdateUserName();
		result = result * PRIME + ($updateUserName == null ? 43 : $updateUserName.hashCode());
		final Object $updateUserNameList = this.getUpdateUserNameList();
		result = result * PRIME + ($updateUserNameList == null ? 43 : $updateUserNameList.hashCode());
		final Object $isShowGoods = this.getIsShowGoods();
		result = result * PRIME + ($isShowGoods == null ? 43 : $isShowGoods.hashCode());
		final Object $pcTransportIdList = this.getPcTransportIdList();
		result = result * PRIME + ($pcTransportIdList == null ? 43 : $pcTransportIdList.hashCode());
		final Object $dfTransportIdList = this.getDfTransportIdList();
		result = result * PRIME + ($dfTransportIdList == null ? 43 : $dfTransportIdList.hashCode());
		final Object $imageWide = this.getImageWide();
		// imageWide and imageHigh start with the same default text, so on fresh instances their
		// two terms are equal. Their positions still differ in the chain, so they are not
		// interchangeable.
		result = result * PRIME + ($imageWide == null ? 43 : $imageWide.hashCode());
		final Object $imageHigh = this.getImageHigh();
		result = result * PRIME + ($imageHigh == null ? 43 : $imageHigh.hashCode());
		final Object $isThumbnail = this.getIsThumbnail();
		// isThumbnail's default is non-null, so even an otherwise empty instance hashes its String
		// value here rather than adding 43.
		result = result * PRIME + ($isThumbnail == null ? 43 : $isThumbnail.hashCode());
		final Object $excludeSkuIds = this.getExcludeSkuIds();
		result = result * PRIME + ($excludeSkuIds == null ? 43 : $excludeSkuIds.hashCode());
		final Object $deliveryExpiryDate = this.getDeliveryExpiryDate();
		// The last term comes from deliveryExpiryDate. A field added later needs a term here and a
		// matching check in equals.
		result = result * PRIME + ($deliveryExpiryDate == null ? 43 : $deliveryExpiryDate.hashCode());
		// The result is the wrapped int after the final term, and it can be any int, negative
		// included.
		return result;
	}
}
