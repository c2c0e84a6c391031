/*
 * Holds one SKU's values as a mutable bean: callers fill it through setters and read it through
 * getters, and nothing here computes or cross-checks one field from another. When fastjson writes
 * this bean, annotations on ten fields make it write those fields as JSON strings, and it writes
 * the rest in their default form. equals and hashCode read all 39 fields through the getters, in
 * the same order and with the same null rule, so the two stay consistent for any state. toString
 * prints the same fields by name in declaration order.
 */
package com.valsalin.ps.api.model.vo.spu;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;

import java.math.BigDecimal;
import java.util.List;

/**
 * There is no explicit constructor, so only the implicit no-argument one exists and every field
 * starts as null. A caller must set each value it needs. Anything left unset stays null in the
 * getters, in the JSON output, and in equals, hashCode and toString.
 */
public class SkuVO {
    /**
     * ToStringSerializer makes fastjson write this Long as a JSON string, so 1234567890123456789
     * goes out as "1234567890123456789" and a client that parses JSON numbers as doubles cannot
     * round away digits past 2^53. The annotated BigDecimal fields below are written as their
     * toString text in the same way. psSpuId, psUnitId, psTagId, customerPrice and supplyPrice
     * have no such annotation and keep fastjson's default form.
     */
    @JSONField(serializeUsing = ToStringSerializer.class)
    private Long id;
    /**
     * 商品主表ID
     */
    private Long psSpuId;
    /**
     * 商品名称
     */
    private String name;
    /**
     * 规格名称
     */
    private String specName;
    /**
     * 规格值
     */
    private String specValue;
    /**
     * 商品主图
     */
    private String pictureUrl;
    /**
     * 商品编码
     */
    private String code;
    /**
     * 吊牌价
     */
    @JSONField(serializeUsing = ToStringSerializer.class)
    private BigDecimal counterPrice;
    /**
     * 零售价
     */
    @JSONField(serializeUsing = ToStringSerializer.class)
    private BigDecimal retailPrice;
    /**
     * 成本价
     */
    @JSONField(serializeUsing = ToStringSerializer.class)
    private BigDecimal costPrice;
    /**
     * 客户价
     */
    private BigDecimal customerPrice;
    /**
     * 净重
     */
    @JSONField(serializeUsing = ToStringSerializer.class)
    private BigDecimal netWeight;
    /**
     * 毛重
     */
    @JSONField(serializeUsing = ToStringSerializer.class)
    private BigDecimal grossWeight;
    /**
     * 长
     */
    @JSONField(serializeUsing = ToStringSerializer.class)
    private BigDecimal length;
    /**
     * 宽
     */
    @JSONField(serializeUsing = ToStringSerializer.class)
    private BigDecimal wide;
    /**
     * 高
     */
    @JSONField(serializeUsing = ToStringSerializer.class)
    private BigDecimal high;
    /**
     * 体积
     */
    @JSONField(serializeUsing = ToStringSerializer.class)
    private BigDecimal volume;
    /**
     * 基础单位ID
     */
    private Long psUnitId;
    /**
     * 基础单位名称
     */
    private String psUnitName;
    /**
     * 整包数量
     */
    private Integer packingQty;
    /**
     * 条形码
     */
    private String barCodeList;
    /**
     * 快压系统编码
     */
    private String kyThirdPlatformCode;
    /**
     * 三方仓储系统商品编码
     */
    private String wmsThirdPlatformCode;
    /**
     * 电商系统商品码
     */
    private String cnThirdPlatformCode;
    /**
     * 电商同步商品失败原因
     */
    private String cnFailMsg;
    /**
     * 品牌类型
     */
    private Integer type;
    /**
     * sku状态
     */
    private Integer status;
    /**
     * 同一个商品的sku规格集合
     */
    private List<SkuSpecVO> SkuSpecList;
    /**
     * 是否商品单独维护价格
     */
    private Boolean isMakeSpecPrice;
    /**
     * 是否商品单独维护采购政策
     */
    private Boolean isMakeSpecCai;
    /**
     * 三方仓储系统商品id
     */
    private String wmsId;
    /**
     * wms商品状态
     */
    private String wmsStatus;
    /**
     * wms同步商品失败原因
     */
    private String wmsFailMsg;
    /**
     * 标签
     */
    private Long psTagId;
    /**
     * Set separately from psTagId, and nothing here keeps the id, this name and tagColor in step.
     * Whoever changes psTagId must also set this field and tagColor if they should describe the
     * same tag.
     */
    private String tagName;
    /**
     * Free-form String with no format check, so setTagColor accepts any value, including null or
     * empty. equals compares it by plain String equality, so values that differ only in letter
     * case do not match.
     */
    private String tagColor;
    /**
     * 允许无库存下单
     */
    private Integer allowBackgroundOrder;
    /**
     * 供货价
     */
    private BigDecimal supplyPrice;
    /**
     * 批次管理
     */
    private String batchManage;

    /**
     * Each getter below returns the stored field as it is, with no default value and no copy, so
     * an unset field reads back as null. equals, hashCode and toString read through these getters
     * rather than the fields, so a subclass that overrides a getter also changes what those three
     * methods see.
     */
    public Long getId() {
        return this.id;
    }

    public Long getPsSpuId() {
        return this.psSpuId;
    }

    public String getName() {
        return this.name;
    }

    public String getSpecName() {
        return this.specName;
    }

    public String getSpecValue() {
        return this.specValue;
    }

    public String getPictureUrl() {
        return this.pictureUrl;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * Returns the stored BigDecimal reference. BigDecimal is immutable, so a caller cannot change
     * this object's price through the returned value and must call setCounterPrice instead.
     */
    public BigDecimal getCounterPrice() {
        return this.counterPrice;
    }

    public BigDecimal getRetailPrice() {
        return this.retailPrice;
    }

    public BigDecimal getCostPrice() {
        return this.costPrice;
    }

    public BigDecimal getCustomerPrice() {
        return this.customerPrice;
    }

    public BigDecimal getNetWeight() {
        return this.netWeight;
    }

    public BigDecimal getGrossWeight() {
        return this.grossWeight;
    }

    public BigDecimal getLength() {
        return this.length;
    }

    public BigDecimal getWide() {
        return this.wide;
    }

    public BigDecimal getHigh() {
        return this.high;
    }

    public BigDecimal getVolume() {
        return this.volume;
    }

    public Long getPsUnitId() {
        return this.psUnitId;
    }

    public String getPsUnitName() {
        return this.psUnitName;
    }

    public Integer getPackingQty() {
        return this.packingQty;
    }

    public String getBarCodeList() {
        return this.barCodeList;
    }

    public String getKyThirdPlatformCode() {
        return this.kyThirdPlatformCode;
    }

    public String getWmsThirdPlatformCode() {
        return this.wmsThirdPlatformCode;
    }

    public String getCnThirdPlatformCode() {
        return this.cnThirdPlatformCode;
    }

    public String getCnFailMsg() {
        return this.cnFailMsg;
    }

    public Integer getType() {
        return this.type;
    }

    public Integer getStatus() {
        return this.status;
    }

    /**
     * Returns the live list held by this object, not a copy. Adding to, removing from or
     * reordering the returned list changes the results of equals, hashCode and toString for this
     * SKU.
     */
    public List<SkuSpecVO> getSkuSpecList() {
        return this.SkuSpecList;
    }

    /**
     * May return null as well as true or false. Unboxing the result straight into a boolean
     * condition throws NullPointerException when the field was never set, so test for null first
     * or compare with Boolean.TRUE.equals.
     */
    public Boolean getIsMakeSpecPrice() {
        return this.isMakeSpecPrice;
    }

    public Boolean getIsMakeSpecCai() {
        return this.isMakeSpecCai;
    }

    public String getWmsId() {
        return this.wmsId;
    }

    public String getWmsStatus() {
        return this.wmsStatus;
    }

    public String getWmsFailMsg() {
        return this.wmsFailMsg;
    }

    public Long getPsTagId() {
        return this.psTagId;
    }

    public String getTagName() {
        return this.tagName;
    }

    public String getTagColor() {
        return this.tagColor;
    }

    /**
     * Returns an Integer that may be null. Comparing it with == against another Integer compares
     * references outside the cached range (-128 to 127 by default), so compare values with equals.
     */
    public Integer getAllowBackgroundOrder() {
        return this.allowBackgroundOrder;
    }

    public BigDecimal getSupplyPrice() {
        return this.supplyPrice;
    }

    public String getBatchManage() {
        return this.batchManage;
    }

    /**
     * Each setter stores its argument unchanged, with no validation. Null, negative numbers and
     * empty strings are all accepted, and no setter updates or checks any other field.
     */
    public void setId( Long id) {
        this.id = id;
    }

    public void setPsSpuId( Long psSpuId) {
        this.psSpuId = psSpuId;
    }

    public void setName( String name) {
        this.name = name;
    }

    public void setSpecName( String specName) {
        this.specName = specName;
    }

    public void setSpecValue( String specValue) {
        this.specValue = specValue;
    }

    public void setPictureUrl( String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setCode( String code) {
        this.code = code;
    }

    public void setCounterPrice( BigDecimal counterPrice) {
        this.counterPrice = counterPrice;
    }

    public void setRetailPrice( BigDecimal retailPrice) {
        this.retailPrice = retailPrice;
    }

    public void setCostPrice( BigDecimal costPrice) {
        this.costPrice = costPrice;
    }

    public void setCustomerPrice( BigDecimal customerPrice) {
        this.customerPrice = customerPrice;
    }

    public void setNetWeight( BigDecimal netWeight) {
        this.netWeight = netWeight;
    }

    public void setGrossWeight( BigDecimal grossWeight) {
        this.grossWeight = grossWeight;
    }

    public void setLength( BigDecimal length) {
        this.length = length;
    }

    public void setWide( BigDecimal wide) {
        this.wide = wide;
    }

    public void setHigh( BigDecimal high) {
        this.high = high;
    }

    /**
     * volume is stored as given, not derived. Setting length 2, wide 3 and high 4 leaves volume as
     * it was, so if it should equal their product it must be set to 24 separately.
     */
    public void setVolume( BigDecimal volume) {
        this.volume = volume;
    }

    public void setPsUnitId( Long psUnitId) {
        this.psUnitId = psUnitId;
    }

    public void setPsUnitName( String psUnitName) {
        this.psUnitName = psUnitName;
    }

    public void setPackingQty( Integer packingQty) {
        this.packingQty = packingQty;
    }

    /**
     * Takes a single String. No splitting, joining or trimming happens here, so the format for
     * holding several codes is entirely up to the callers that write and read it.
     */
    public void setBarCodeList( String barCodeList) {
        this.barCodeList = barCodeList;
    }

    public void setKyThirdPlatformCode( String kyThirdPlatformCode) {
        this.kyThirdPlatformCode = kyThirdPlatformCode;
    }

    public void setWmsThirdPlatformCode( String wmsThirdPlatformCode) {
        this.wmsThirdPlatformCode = wmsThirdPlatformCode;
    }

    public void setCnThirdPlatformCode( String cnThirdPlatformCode) {
        this.cnThirdPlatformCode = cnThirdPlatformCode;
    }

    public void setCnFailMsg( String cnFailMsg) {
        this.cnFailMsg = cnFailMsg;
    }

    /**
     * Accepts any Integer, including null. No range of allowed type codes is checked here.
     */
    public void setType( Integer type) {
        this.type = type;
    }

    /**
     * Accepts any Integer, including null. No range or transition between status values is checked
     * here, so any status can replace any other.
     */
    public void setStatus( Integer status) {
        this.status = status;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through getSkuSpecList, equals, hashCode and toString. Null is accepted. equals and hashCode
     * treat null as its own value, distinct from an empty list.
     */
    public void setSkuSpecList( List<SkuSpecVO> SkuSpecList) {
        this.SkuSpecList = SkuSpecList;
    }

    public void setIsMakeSpecPrice( Boolean isMakeSpecPrice) {
        this.isMakeSpecPrice = isMakeSpecPrice;
    }

    public void setIsMakeSpecCai( Boolean isMakeSpecCai) {
        this.isMakeSpecCai = isMakeSpecCai;
    }

    public void setWmsId( String wmsId) {
        this.wmsId = wmsId;
    }

    public void setWmsStatus( String wmsStatus) {
        this.wmsStatus = wmsStatus;
    }

    public void setWmsFailMsg( String wmsFailMsg) {
        this.wmsFailMsg = wmsFailMsg;
    }

    public void setPsTagId( Long psTagId) {
        this.psTagId = psTagId;
    }

    public void setTagName( String tagName) {
        this.tagName = tagName;
    }

    public void setTagColor( String tagColor) {
        this.tagColor = tagColor;
    }

    /**
     * Stored as an Integer with no range check. This class attaches no meaning to any particular
     * value, so the code that writes and reads it must agree on the codes.
     */
    public void setAllowBackgroundOrder( Integer allowBackgroundOrder) {
        this.allowBackgroundOrder = allowBackgroundOrder;
    }

    public void setSupplyPrice( BigDecimal supplyPrice) {
        this.supplyPrice = supplyPrice;
    }

    public void setBatchManage( String batchManage) {
        this.batchManage = batchManage;
    }

    /**
     * Returns true only when the other object is a SkuVO, that object's canEqual accepts this one,
     * and all 39 field pairs match. A pair matches when both values are null or when the first
     * value's equals says so. The first mismatch returns false at once, so the remaining fields
     * are not read.
     */
    @Override
    public boolean equals( Object o) {
        // Shortcut for the same reference: an object always equals itself, and returning here
        // skips the field-by-field walk.
        if (o == this) return true;
        // instanceof is false for null, so a null argument is rejected here too, along with any
        // object that is not a SkuVO.
        if (!(o instanceof SkuVO)) return false;
        SkuVO other = (SkuVO) o;
        // Symmetry guard. If the other object is a subclass whose canEqual demands its own type,
        // this returns false, so a.equals(b) and b.equals(a) give the same answer.
        if (!other.canEqual((Object) this)) return false;
        Object this$id = this.getId();
        Object other$id = other.getId();
        // Null-safe pattern repeated for every field below: two nulls match, one null does not,
        // and otherwise Long.equals decides. For example, an id of 5L matches 5L but not null, and
        // not 6L.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        Object this$psSpuId = this.getPsSpuId();
        Object other$psSpuId = other.getPsSpuId();
        if (this$psSpuId == null ? other$psSpuId != null : !this$psSpuId.equals(other$psSpuId)) return false;
        Object this$psUnitId = this.getPsUnitId();
        Object other$psUnitId = other.getPsUnitId();
        if (this$psUnitId == null ? other$psUnitId != null : !this$psUnitId.equals(other$psUnitId)) return false;
        Object this$packingQty = this.getPackingQty();
        Object other$packingQty = other.getPackingQty();
        if (this$packingQty == null ? other$packingQty != null : !this$packingQty.equals(other$packingQty))
            return false;
        Object this$type = this.getType();
        Object other$type = other.getType();
        if (this$type == null ? other$type != null : !this$type.equals(other$type)) return false;
        Object this$status = this.getStatus();
        Object other$status = other.getStatus();
        if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
        // Boolean null and Boolean.FALSE count as different values, so a SKU whose flag was never
        // set does not equal one whose flag was set to false.
        Object this$isMakeSpecPrice = this.getIsMakeSpecPrice();
        Object other$isMakeSpecPrice = other.getIsMakeSpecPrice();
        if (this$isMakeSpecPrice == null ? other$isMakeSpecPrice != null : !this$isMakeSpecPrice.equals(other$isMakeSpecPrice))
            return false;
        Object this$isMakeSpecCai = this.getIsMakeSpecCai();
        Object other$isMakeSpecCai = other.getIsMakeSpecCai();
        if (this$isMakeSpecCai == null ? other$isMakeSpecCai != null : !this$isMakeSpecCai.equals(other$isMakeSpecCai))
            return false;
        Object this$psTagId = this.getPsTagId();
        Object other$psTagId = other.getPsTagId();
        if (this$psTagId == null ? other$psTagId != null : !this$psTagId.equals(other$psTagId)) return false;
        Object this$allowBackgroundOrder = this.getAllowBackgroundOrder();
        Object other$allowBackgroundOrder = other.getAllowBackgroundOrder();
        if (this$allowBackgroundOrder == null ? other$allowBackgroundOrder != null : !this$allowBackgroundOrder.equals(other$allowBackgroundOrder))
            return false;
        Object this$name = this.getName();
        Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        Object this$specName = this.getSpecName();
        Object other$specName = other.getSpecName();
        if (this$specName == null ? other$specName != null : !this$specName.equals(other$specName)) return false;
        Object this$specValue = this.getSpecValue();
        Object other$specValue = other.getSpecValue();
        if (this$specValue == null ? other$specValue != null : !this$specValue.equals(other$specValue)) return false;
        Object this$pictureUrl = this.getPictureUrl();
        Object other$pictureUrl = other.getPictureUrl();
        if (this$pictureUrl == null ? other$pictureUrl != null : !this$pictureUrl.equals(other$pictureUrl))
            return false;
        Object this$code = this.getCode();
        Object other$code = other.getCode();
        if (this$code == null ? other$code != null : !this$code.equals(other$code)) return false;
        // BigDecimal.equals also compares scale, so a counterPrice of 10.0 does not match 10.00,
        // even though compareTo returns 0 for them. The same holds for every price, weight and
        // dimension field below.
        Object this$counterPrice = this.getCounterPrice();
        Object other$counterPrice = other.getCounterPrice();
        if (this$counterPrice == null ? other$counterPrice != null : !this$counterPrice.equals(other$counterPrice))
            return false;
        Object this$retailPrice = this.getRetailPrice();
        Object other$retailPrice = other.getRetailPrice();
        if (this$retailPrice == null ? other$retailPrice != null : !this$retailPrice.equals(other$retailPrice))
            return false;
        Object this$costPrice = this.getCostPrice();
        Object other$costPrice = other.getCostPrice();
        if (this$costPrice == null ? other$costPrice != null : !this$costPrice.equals(other$costPrice)) return false;
        Object this$customerPrice = this.getCustomerPrice();
        Object other$customerPrice = other.getCustomerPrice();
        if (this$customerPrice == null ? other$customerPrice != null : !this$customerPrice.equals(other$customerPrice))
            return false;
        Object this$netWeight = this.getNetWeight();
        Object other$netWeight = other.getNetWeight();
        if (this$netWeight == null ? other$netWeight != null : !this$netWeight.equals(other$netWeight)) return false;
        Object this$grossWeight = this.getGrossWeight();
        Object other$grossWeight = other.getGrossWeight();
        if (this$grossWeight == null ? other$grossWeight != null : !this$grossWeight.equals(other$grossWeight))
            return false;
        Object this$length = this.getLength();
        Object other$length = other.getLength();
        if (this$length == null ? other$length != null : !this$length.equals(other$length)) return false;
        Object this$wide = this.getWide();
        Object other$wide = other.getWide();
        if (this$wide == null ? other$wide != null : !this$wide.equals(other$wide)) return false;
        Object this$high = this.getHigh();
        Object other$high = other.getHigh();
        if (this$high == null ? other$high != null : !this$high.equals(other$high)) return false;
        Object this$volume = this.getVolume();
        Object other$volume = other.getVolume();
        if (this$volume == null ? other$volume != null : !this$volume.equals(other$volume)) return false;
        Object this$psUnitName = this.getPsUnitName();
        Object other$psUnitName = other.getPsUnitName();
        if (this$psUnitName == null ? other$psUnitName != null : !this$psUnitName.equals(other$psUnitName))
            return false;
        Object this$barCodeList = this.getBarCodeList();
        Object other$barCodeList = other.getBarCodeList();
        if (this$barCodeList == null ? other$barCodeList != null : !this$barCodeList.equals(other$barCodeList))
            return false;
        Object this$kyThirdPlatformCode = this.getKyThirdPlatformCode();
        Object other$kyThirdPlatformCode = other.getKyThirdPlatformCode();
        if (this$kyThirdPlatformCode == null ? other$kyThirdPlatformCode != null : !this$kyThirdPlatformCode.equals(other$kyThirdPlatformCode))
            return false;
        Object this$wmsThirdPlatformCode = this.getWmsThirdPlatformCode();
        Object other$wmsThirdPlatformCode = other.getWmsThirdPlatformCode();
        if (this$wmsThirdPlatformCode == null ? other$wmsThirdPlatformCode != null : !this$wmsThirdPlatformCode.equals(other$wmsThirdPlatformCode))
            return false;
        Object this$cnThirdPlatformCode = this.getCnThirdPlatformCode();
        Object other$cnThirdPlatformCode = other.getCnThirdPlatformCode();
        if (this$cnThirdPlatformCode == null ? other$cnThirdPlatformCode != null : !this$cnThirdPlatformCode.equals(other$cnThirdPlatformCode))
            return false;
        Object this$cnFailMsg = this.getCnFailMsg();
        Object other$cnFailMsg = other.getCnFailMsg();
        if (this$cnFailMsg == null ? other$cnFailMsg != null : !this$cnFailMsg.equals(other$cnFailMsg)) return false;
        // Delegates to the list's own equals. For standard List implementations this needs the
        // same size and pairwise-equal SkuSpecVO elements in the same order, so the same specs in
        // a different order make the two SKUs unequal.
        Object this$SkuSpecList = this.getSkuSpecList();
        Object other$SkuSpecList = other.getSkuSpecList();
        if (this$SkuSpecList == null ? other$SkuSpecList != null : !this$SkuSpecList.equals(other$SkuSpecList))
            return false;
        Object this$wmsId = this.getWmsId();
        Object other$wmsId = other.getWmsId();
        if (this$wmsId == null ? other$wmsId != null : !this$wmsId.equals(other$wmsId)) return false;
        Object this$wmsStatus = this.getWmsStatus();
        Object other$wmsStatus = other.getWmsStatus();
        if (this$wmsStatus == null ? other$wmsStatus != null : !this$wmsStatus.equals(other$wmsStatus)) return false;
        Object this$wmsFailMsg = this.getWmsFailMsg();
        Object other$wmsFailMsg = other.getWmsFailMsg();
        if (this$wmsFailMsg == null ? other$wmsFailMsg != null : !this$wmsFailMsg.equals(other$wmsFailMsg))
            return false;
        Object this$tagName = this.getTagName();
        Object other$tagName = other.getTagName();
        if (this$tagName == null ? other$tagName != null : !this$tagName.equals(other$tagName)) return false;
        Object this$tagColor = this.getTagColor();
        Object other$tagColor = other.getTagColor();
        if (this$tagColor == null ? other$tagColor != null : !this$tagColor.equals(other$tagColor)) return false;
        Object this$supplyPrice = this.getSupplyPrice();
        Object other$supplyPrice = other.getSupplyPrice();
        if (this$supplyPrice == null ? other$supplyPrice != null : !this$supplyPrice.equals(other$supplyPrice))
            return false;
        Object this$batchManage = this.getBatchManage();
        Object other$batchManage = other.getBatchManage();
        if (this$batchManage == null ? other$batchManage != null : !this$batchManage.equals(other$batchManage))
            return false;
        // Reached only when every one of the 39 comparisons above has matched.
        return true;
    }

    /**
     * Returns true for SkuVO and for any subclass. equals calls it on the other object, so a
     * subclass that adds fields to its own equals should override this as well to keep the check
     * symmetric.
     */
    protected boolean canEqual( Object other) {
        return other instanceof SkuVO;
    }

    /**
     * Folds each field's hash into result in the same field order as equals: it multiplies by 59
     * before each addition and adds 43 for a null. Equal objects therefore always get equal
     * hashes. Every field is mutable, so the hash changes whenever a setter changes a value. A
     * SkuVO must not be changed while it is a key in a HashMap or an element of a HashSet, or
     * lookups will miss it.
     */
    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $id = this.getId();
        // Worked start: with a null id, result becomes 1 * 59 + 43 = 102; with id 5L,
        // Long.hashCode gives 5 and result becomes 1 * 59 + 5 = 64. Each later field multiplies
        // the running value by 59 again, and the int overflows and wraps after a few fields. The
        // wrapped value is still the same for the same state, which is all a hash needs.
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        Object $psSpuId = this.getPsSpuId();
        result = result * PRIME + ($psSpuId == null ? 43 : $psSpuId.hashCode());
        Object $psUnitId = this.getPsUnitId();
        result = result * PRIME + ($psUnitId == null ? 43 : $psUnitId.hashCode());
        Object $packingQty = this.getPackingQty();
        result = result * PRIME + ($packingQty == null ? 43 : $packingQty.hashCode());
        Object $type = this.getType();
        result = result * PRIME + ($type == null ? 43 : $type.hashCode());
        Object $status = this.getStatus();
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        Object $isMakeSpecPrice = this.getIsMakeSpecPrice();
        // Boolean.hashCode gives 1231 for true and 1237 for false, and null adds 43, so all three
        // states of the flag contribute different amounts.
        result = result * PRIME + ($isMakeSpecPrice == null ? 43 : $isMakeSpecPrice.hashCode());
        Object $isMakeSpecCai = this.getIsMakeSpecCai();
        result = result * PRIME + ($isMakeSpecCai == null ? 43 : $isMakeSpecCai.hashCode());
        Object $psTagId = this.getPsTagId();
        result = result * PRIME + ($psTagId == null ? 43 : $psTagId.hashCode());
        Object $allowBackgroundOrder = this.getAllowBackgroundOrder();
        result = result * PRIME + ($allowBackgroundOrder == null ? 43 : $allowBackgroundOrder.hashCode());
        Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        Object $specName = this.getSpecName();
        result = result * PRIME + ($specName == null ? 43 : $specName.hashCode());
        Object $specValue = this.getSpecValue();
        result = result * PRIME + ($specValue == null ? 43 : $specValue.hashCode());
        Object $pictureUrl = this.getPictureUrl();
        result = result * PRIME + ($pictureUrl == null ? 43 : $pictureUrl.hashCode());
        Object $code = this.getCode();
        result = result * PRIME + ($code == null ? 43 : $code.hashCode());
        Object $counterPrice = this.getCounterPrice();
        // BigDecimal.hashCode depends on scale, which matches equals. 10.0 and 10.00 are unequal
        // here and generally hash differently too, so as keys they are two separate entries.
        result = result * PRIME + ($counterPrice == null ? 43 : $counterPrice.hashCode());
        Object $retailPrice = this.getRetailPrice();
        result = result * PRIME + ($retailPrice == null ? 43 : $retailPrice.hashCode());
        Object $costPrice = this.getCostPrice();
        result = result * PRIME + ($costPrice == null ? 43 : $costPrice.hashCode());
        Object $customerPrice = this.getCustomerPrice();
        result = result * PRIME + ($customerPrice == null ? 43 : $customerPrice.hashCode());
        Object $netWeight = this.getNetWeight();
        result = result * PRIME + ($netWeight == null ? 43 : $netWeight.hashCode());
        Object $grossWeight = this.getGrossWeight();
        result = result * PRIME + ($grossWeight == null ? 43 : $grossWeight.hashCode());
        Object $length = this.getLength();
        result = result * PRIME + ($length == null ? 43 : $length.hashCode());
        Object $wide = this.getWide();
        result = result * PRIME + ($wide == null ? 43 : $wide.hashCode());
        Object $high = this.getHigh();
        result = result * PRIME + ($high == null ? 43 : $high.hashCode());
        Object $volume = this.getVolume();
        result = result * PRIME + ($volume == null ? 43 : $volume.hashCode());
        Object $psUnitName = this.getPsUnitName();
        result = result * PRIME + ($psUnitName == null ? 43 : $psUnitName.hashCode());
        Object $barCodeList = this.getBarCodeList();
        result = result * PRIME + ($barCodeList == null ? 43 : $barCodeList.hashCode());
        Object $kyThirdPlatformCode = this.getKyThirdPlatformCode();
        result = result * PRIME + ($kyThirdPlatformCode == null ? 43 : $kyThirdPlatformCode.hashCode());
        Object $wmsThirdPlatformCode = this.getWmsThirdPlatformCode();
        result = result * PRIME + ($wmsThirdPlatformCode == null ? 43 : $wmsThirdPlatformCode.hashCode());
        Object $cnThirdPlatformCode = this.getCnThirdPlatformCode();
        result = result * PRIME + ($cnThirdPlatformCode == null ? 43 : $cnThirdPlatformCode.hashCode());
        Object $cnFailMsg = this.getCnFailMsg();
        result = result * PRIME + ($cnFailMsg == null ? 43 : $cnFailMsg.hashCode());
        Object $SkuSpecList = this.getSkuSpecList();
        // Uses the list's own hashCode. For standard lists this combines the element hashes in
        // order, calling SkuSpecVO.hashCode on each element. A null list adds 43, while an empty
        // standard list adds its own hash of 1.
        result = result * PRIME + ($SkuSpecList == null ? 43 : $SkuSpecList.hashCode());
        Object $wmsId = this.getWmsId();
        result = result * PRIME + ($wmsId == null ? 43 : $wmsId.hashCode());
        Object $wmsStatus = this.getWmsStatus();
        result = result * PRIME + ($wmsStatus == null ? 43 : $wmsStatus.hashCode());
        Object $wmsFailMsg = this.getWmsFailMsg();
        result = result * PRIME + ($wmsFailMsg == null ? 43 : $wmsFailMsg.hashCode());
        Object $tagName = this.getTagName();
        result = result * PRIME + ($tagName == null ? 43 : $tagName.hashCode());
        Object $tagColor = this.getTagColor();
        result = result * PRIME + ($tagColor == null ? 43 : $tagColor.hashCode());
        Object $supplyPrice = this.getSupplyPrice();
        result = result * PRIME + ($supplyPrice == null ? 43 : $supplyPrice.hashCode());
        Object $batchManage = this.getBatchManage();
        result = result * PRIME + ($batchManage == null ? 43 : $batchManage.hashCode());
        // The result may be negative after overflow. A caller that turns it into an array index
        // must mask it or use Math.floorMod rather than a plain remainder.
        return result;
    }

    /**
     * Builds a single line naming every field in declaration order, which differs from the order
     * equals and hashCode use. Null values print as null, and the spec list prints through its own
     * toString, which calls toString on each SkuSpecVO. Every price, code and failure message is
     * included, so any log line that prints an instance shows all of them.
     */
    @Override
    public String toString() {
        // BigDecimal values are appended through their toString and keep their scale, so a price
        // set as new BigDecimal("12.50") prints as 12.50, not 12.5.
        return "SkuVO(id=" + this.getId() + ", psSpuId=" + this.getPsSpuId() + ", name=" + this.getName() + ", specName=" + this.getSpecName() + ", specValue=" + this.getSpecValue() + ", pictureUrl=" + this.getPictureUrl() + ", code=" + this.getCode() + ", counterPrice=" + this.getCounterPrice() + ", retailPrice=" + this.getRetailPrice() + ", costPrice=" + this.getCostPrice() + ", customerPrice=" + this.getCustomerPrice() + ", netWeight=" + this.getNetWeight() + ", grossWeight=" + this.getGrossWeight() + ", length=" + this.getLength() + ", wide=" + this.getWide() + ", high=" + this.getHigh() + ", volume=" + this.getVolume() + ", psUnitId=" + this.getPsUnitId() + ", psUnitName=" + this.getPsUnitName() + ", packingQty=" + this.getPackingQty() + ", barCodeList=" + this.getBarCodeList() + ", kyThirdPlatformCode=" + this.getKyThirdPlatformCode() + ", wmsThirdPlatformCode=" + this.getWmsThirdPlatformCode() + ", cnThirdPlatformCode=" + this.getCnThirdPlatformCode() + ", cnFailMsg=" + this.getCnFailMsg() + ", type=" + this.getType() + ", status=" + this.getStatus() + ", SkuSpecList=" + this.getSkuSpecList() + ", isMakeSpecPrice=" + this.getIsMakeSpecPrice() + ", isMakeSpecCai=" + this.getIsMakeSpecCai() + ", wmsId=" + this.getWmsId() + ", wmsStatus=" + this.getWmsStatus() + ", wmsFailMsg=" + this.getWmsFailMsg() + ", psTagId=" + this.getPsTagId() + ", tagName=" + this.getTagName() + ", tagColor=" + this.getTagColor() + ", allowBackgroundOrder=" + this.getAllowBackgroundOrder() + ", supplyPrice=" + this.getSupplyPrice() + ", batchManage=" + this.getBatchManage() + ")";
    }
}
