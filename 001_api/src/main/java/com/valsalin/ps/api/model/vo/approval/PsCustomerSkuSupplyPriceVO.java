/*
 * Holds one customer-level SKU supply price row: customer and department, SPU and SKU identity,
 * platform codes, several prices, a validity window, status codes, and submit, audit and creation
 * details. It has no logic of its own. Callers fill it through the setters, and JSON serializers
 * read it back through the getters. The counterPrice, supplyPrice, currentSupplyPrice and
 * sgCostPrice fields carry fastjson ToStringSerializer annotations, and effectiveTime and
 * invalidTime carry a fixed date pattern; the remaining fields have no fastjson annotation.
 * equals, hashCode and toString all read the same 31 fields through the getters, so two instances
 * are equal only when every field matches.
 */
package com.valsalin.ps.api.model.vo.approval;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.math.BigDecimal;
import java.util.Date;

/**
 * <p>
 * 商品客户维度供货价
 * </p>
 */
public class PsCustomerSkuSupplyPriceVO {
    /**
     * Row identifier that equals and hashCode compare first, with no special weight. Two instances
     * with the same id still differ if any other field differs, and two instances with null ids
     * can still be equal.
     */
    private Long id;
    /**
     * 客户编码
     */
    private String customerCode;
    /**
     * 客户名称
     */
    private String customerName;;
    /**
     * 经营部门
     */
    private String mdmDepartmentName;

    /**
     * 经营子部门
     */
    private String mdmChildDepartmentName;

    /**
     * 客户id
     */
    private Long cusCustomerId;
    /**
     * spu名称
     */
    private String spuName;
    /**
     * spu编码
     */
    private String spuCode;
    /**
     * sku名称
     */
    private String skuName;
    /**
     * sku编码
     */
    private String skuCode;
    /**
     * sku id
     */
    private Long psSkuId;
    /**
     * 条形码
     */
    private String barCode;
    /**
     * ky第三方平台编码
     */
    private String kyThirdPlatformCode;
    /**
     * wms第三方平台编码
     */
    private String wmsThirdPlatformCode;
    /**
     * 渠道对该商品零售价
     */
    @JsonSerialize
    @JSONField(serializeUsing = ToStringSerializer.class)
    private BigDecimal counterPrice;
    /**
     * 销售平台开放供货价
     */
    @JsonSerialize
    @JSONField(serializeUsing = ToStringSerializer.class)
    private BigDecimal supplyPrice;
    /**
     * 开始生效时间
     */
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date effectiveTime;
    /**
     * 失效时间
     */
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date invalidTime;
    /**
     * spu属性状态（1、未审核；2、已审核；3、已发布；4、取消发布；）
     */
    private Integer spuStatus;
    /**
     * 备注
     */
    private String remark;
    /**
     * 提交人
     */
    private String submitUser;
    /**
     * 提交时间
     */
    private Date submitTime;
    /**
     * 审核通过时间
     */
    private Date auditTime;
    /**
     * 编码
     */
    private String code;
    /**
     *  分類 (1单品,2组合)
     */
    private Integer classify ;

    /**
     * 品牌
     */
    private String brandName;

    /**
     * 当前销售平台供货价
     */
    @JsonSerialize
    @JSONField(serializeUsing = ToStringSerializer.class)
    private BigDecimal currentSupplyPrice;
    /**
     * 实时结算成本价
     */
    @JsonSerialize
    @JSONField(serializeUsing = ToStringSerializer.class)
    private BigDecimal sgCostPrice;
    /**
     * 弹性运费成本
     */
    private BigDecimal freightCost;

    /**
     * Creator name with no serializer annotation, so each JSON library writes it with its default
     * String handling. It still takes part in equals, hashCode and toString like every other
     * field.
     */
    private String createUserName;

    /**
     * Creation time with no format annotation. Unlike effectiveTime and invalidTime, it is not
     * written with the yyyy-MM-dd HH:mm:ss pattern; fastjson uses its default Date handling
     * instead.
     */
    private Date createTime;

    /**
     * Each getter simply returns the stored field. equals, hashCode and toString call the getters
     * rather than reading fields directly, so a subclass that overrides a getter also changes what
     * those three methods compare, hash and print.
     */
    public Long getId() {
        return id;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getMdmDepartmentName() {
        return mdmDepartmentName;
    }

    public String getMdmChildDepartmentName() {
        return mdmChildDepartmentName;
    }

    public Long getCusCustomerId() {
        return cusCustomerId;
    }

    public String getSpuName() {
        return spuName;
    }

    public String getSpuCode() {
        return spuCode;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public Long getPsSkuId() {
        return psSkuId;
    }

    public String getBarCode() {
        return barCode;
    }

    public String getKyThirdPlatformCode() {
        return kyThirdPlatformCode;
    }

    public String getWmsThirdPlatformCode() {
        return wmsThirdPlatformCode;
    }

    /**
     * Returns the stored BigDecimal unchanged. On output fastjson passes it through
     * ToStringSerializer, so a value of 12.50 is written as the JSON string "12.50" with its scale
     * kept, not as a JSON number.
     */
    public BigDecimal getCounterPrice() {
        return counterPrice;
    }

    /**
     * Serialized the same way as counterPrice. The two prices are independent fields, and nothing
     * here compares them or derives one from the other.
     */
    public BigDecimal getSupplyPrice() {
        return supplyPrice;
    }

    /**
     * Returns the stored Date object itself. A caller that mutates it through this reference also
     * changes this instance's equals and hashCode results.
     */
    public Date getEffectiveTime() {
        return effectiveTime;
    }

    /**
     * No check here ties invalidTime to effectiveTime. A window whose end comes before its start
     * is stored and returned exactly as set.
     */
    public Date getInvalidTime() {
        return invalidTime;
    }

    public Integer getSpuStatus() {
        return spuStatus;
    }

    public String getRemark() {
        return remark;
    }

    public String getSubmitUser() {
        return submitUser;
    }

    /**
     * submitTime has no format annotation, so fastjson writes it with its default Date handling
     * rather than the yyyy-MM-dd HH:mm:ss pattern used for the validity window.
     */
    public Date getSubmitTime() {
        return submitTime;
    }

    public Date getAuditTime() {
        return auditTime;
    }

    public String getCode() {
        return code;
    }

    public Integer getClassify() {
        return classify;
    }

    public String getBrandName() {
        return brandName;
    }

    /**
     * Separate from supplyPrice and serialized as a string the same way. The class keeps no
     * relation between the current and the proposed supply price; callers set each one.
     */
    public BigDecimal getCurrentSupplyPrice() {
        return currentSupplyPrice;
    }

    public BigDecimal getSgCostPrice() {
        return sgCostPrice;
    }

    /**
     * Unlike the four annotated prices, freightCost has no ToStringSerializer, so fastjson writes
     * it as a plain JSON number. Its scale is then whatever the reader's number parsing keeps.
     */
    public BigDecimal getFreightCost() {
        return freightCost;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    /**
     * Returns the same Date reference that was stored, like the other Date getters.
     */
    public Date getCreateTime() {
        return createTime;
    }

    /**
     * Setters store the argument exactly as given, with no null check, range check or copy. null
     * is accepted for every field, and equals treats null as a value of its own.
     */
    public void setId(final Long id) {
        this.id = id;
    }

    public void setCustomerCode(final String customerCode) {
        this.customerCode = customerCode;
    }

    public void setCustomerName(final String customerName) {
        this.customerName = customerName;
    }

    public void setMdmDepartmentName(final String mdmDepartmentName) {
        this.mdmDepartmentName = mdmDepartmentName;
    }

    public void setMdmChildDepartmentName(final String mdmChildDepartmentName) {
        this.mdmChildDepartmentName = mdmChildDepartmentName;
    }

    public void setCusCustomerId(final Long cusCustomerId) {
        this.cusCustomerId = cusCustomerId;
    }

    public void setSpuName(final String spuName) {
        this.spuName = spuName;
    }

    public void setSpuCode(final String spuCode) {
        this.spuCode = spuCode;
    }

    public void setSkuName(final String skuName) {
        this.skuName = skuName;
    }

    public void setSkuCode(final String skuCode) {
        this.skuCode = skuCode;
    }

    public void setPsSkuId(final Long psSkuId) {
        this.psSkuId = psSkuId;
    }

    public void setBarCode(final String barCode) {
        this.barCode = barCode;
    }

    public void setKyThirdPlatformCode(final String kyThirdPlatformCode) {
        this.kyThirdPlatformCode = kyThirdPlatformCode;
    }

    public void setWmsThirdPlatformCode(final String wmsThirdPlatformCode) {
        this.wmsThirdPlatformCode = wmsThirdPlatformCode;
    }

    /**
     * No scale normalisation happens on the way in. Setting 1.5 on one instance and 1.50 on
     * another makes them unequal under equals, because BigDecimal equality includes scale.
     */
    public void setCounterPrice(final BigDecimal counterPrice) {
        this.counterPrice = counterPrice;
    }

    public void setSupplyPrice(final BigDecimal supplyPrice) {
        this.supplyPrice = supplyPrice;
    }

    /**
     * The Date is stored by reference. Changing the caller's Date object later also changes this
     * field.
     */
    public void setEffectiveTime(final Date effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public void setInvalidTime(final Date invalidTime) {
        this.invalidTime = invalidTime;
    }

    /**
     * Any Integer is accepted. The status codes listed in the field comment are not enforced, so
     * values outside 1 to 4, or null, are stored as given.
     */
    public void setSpuStatus(final Integer spuStatus) {
        this.spuStatus = spuStatus;
    }

    public void setRemark(final String remark) {
        this.remark = remark;
    }

    public void setSubmitUser(final String submitUser) {
        this.submitUser = submitUser;
    }

    public void setSubmitTime(final Date submitTime) {
        this.submitTime = submitTime;
    }

    public void setAuditTime(final Date auditTime) {
        this.auditTime = auditTime;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    /**
     * Any Integer is accepted here too. The 1 and 2 meanings in the field comment are not checked.
     */
    public void setClassify(final Integer classify) {
        this.classify = classify;
    }

    public void setBrandName(final String brandName) {
        this.brandName = brandName;
    }

    public void setCurrentSupplyPrice(final BigDecimal currentSupplyPrice) {
        this.currentSupplyPrice = currentSupplyPrice;
    }

    public void setSgCostPrice(final BigDecimal sgCostPrice) {
        this.sgCostPrice = sgCostPrice;
    }

    public void setFreightCost(final BigDecimal freightCost) {
        this.freightCost = freightCost;
    }

    public void setCreateUserName(final String createUserName) {
        this.createUserName = createUserName;
    }

    public void setCreateTime(final Date createTime) {
        this.createTime = createTime;
    }

    /**
     * Field-by-field value equality over all 31 fields, read through the getters. It returns false
     * at the first mismatch, so the order of the checks only affects speed, not the result.
     */
    @Override
    public boolean equals(final Object o) {
        // A reference to the same object is equal to itself without reading any field.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false here without a separate null
        // check.
        if (!(o instanceof PsCustomerSkuSupplyPriceVO)) return false;
        final PsCustomerSkuSupplyPriceVO other = (PsCustomerSkuSupplyPriceVO) o;
        // Asks the other object whether it accepts this one. A subclass that overrides canEqual
        // can then refuse a match with a plain instance in both directions, keeping equals
        // symmetric.
        if (!other.canEqual((Object) this)) return false;
        // Each pair counts as matching when both values are null, or when the first value's equals
        // accepts the second. If exactly one side is null, the method returns false at once.
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$cusCustomerId = this.getCusCustomerId();
        final Object other$cusCustomerId = other.getCusCustomerId();
        if (this$cusCustomerId == null ? other$cusCustomerId != null : !this$cusCustomerId.equals(other$cusCustomerId))
            return false;
        final Object this$psSkuId = this.getPsSkuId();
        final Object other$psSkuId = other.getPsSkuId();
        if (this$psSkuId == null ? other$psSkuId != null : !this$psSkuId.equals(other$psSkuId)) return false;
        final Object this$spuStatus = this.getSpuStatus();
        final Object other$spuStatus = other.getSpuStatus();
        if (this$spuStatus == null ? other$spuStatus != null : !this$spuStatus.equals(other$spuStatus)) return false;
        final Object this$classify = this.getClassify();
        final Object other$classify = other.getClassify();
        if (this$classify == null ? other$classify != null : !this$classify.equals(other$classify)) return false;
        final Object this$customerCode = this.getCustomerCode();
        final Object other$customerCode = other.getCustomerCode();
        if (this$customerCode == null ? other$customerCode != null : !this$customerCode.equals(other$customerCode))
            return false;
        final Object this$customerName = this.getCustomerName();
        final Object other$customerName = other.getCustomerName();
        if (this$customerName == null ? other$customerName != null : !this$customerName.equals(other$customerName))
            return false;
        final Object this$mdmDepartmentName = this.getMdmDepartmentName();
        final Object other$mdmDepartmentName = other.getMdmDepartmentName();
        if (this$mdmDepartmentName == null ? other$mdmDepartmentName != null : !this$mdmDepartmentName.equals(other$mdmDepartmentName))
            return false;
        final Object this$mdmChildDepartmentName = this.getMdmChildDepartmentName();
        final Object other$mdmChildDepartmentName = other.getMdmChildDepartmentName();
        if (this$mdmChildDepartmentName == null ? other$mdmChildDepartmentName != null : !this$mdmChildDepartmentName.equals(other$mdmChildDepartmentName))
            return false;
        final Object this$spuName = this.getSpuName();
        final Object other$spuName = other.getSpuName();
        if (this$spuName == null ? other$spuName != null : !this$spuName.equals(other$spuName)) return false;
        final Object this$spuCode = this.getSpuCode();
        final Object other$spuCode = other.getSpuCode();
        if (this$spuCode == null ? other$spuCode != null : !this$spuCode.equals(other$spuCode)) return false;
        final Object this$skuName = this.getSkuName();
        final Object other$skuName = other.getSkuName();
        if (this$skuName == null ? other$skuName != null : !this$skuName.equals(other$skuName)) return false;
        final Object this$skuCode = this.getSkuCode();
        final Object other$skuCode = other.getSkuCode();
        if (this$skuCode == null ? other$skuCode != null : !this$skuCode.equals(other$skuCode)) return false;
        final Object this$barCode = this.getBarCode();
        final Object other$barCode = other.getBarCode();
        if (this$barCode == null ? other$barCode != null : !this$barCode.equals(other$barCode)) return false;
        final Object this$kyThirdPlatformCode = this.getKyThirdPlatformCode();
        final Object other$kyThirdPlatformCode = other.getKyThirdPlatformCode();
        if (this$kyThirdPlatformCode == null ? other$kyThirdPlatformCode != null : !this$kyThirdPlatformCode.equals(other$kyThirdPlatformCode))
            return false;
        final Object this$wmsThirdPlatformCode = this.getWmsThirdPlatformCode();
        final Object other$wmsThirdPlatformCode = other.getWmsThirdPlatformCode();
        if (this$wmsThirdPlatformCode == null ? other$wmsThirdPlatformCode != null : !this$wmsThirdPlatformCode.equals(other$wmsThirdPlatformCode))
            return false;
        // BigDecimal.equals compares scale as well as numeric value. Rows holding 10.0 and 10.00
        // are therefore unequal here, even though compareTo would report them as equal.
        final Object this$counterPrice = this.getCounterPrice();
        final Object other$counterPrice = other.getCounterPrice();
        if (this$counterPrice == null ? other$counterPrice != null : !this$counterPrice.equals(other$counterPrice))
            return false;
        final Object this$supplyPrice = this.getSupplyPrice();
        final Object other$supplyPrice = other.getSupplyPrice();
        if (this$supplyPrice == null ? other$supplyPrice != null : !this$supplyPrice.equals(other$supplyPrice))
            return false;
        // Date.equals compares the exact millisecond instant. Two times that print identically to
        // the second but differ in milliseconds make the rows unequal.
        final Object this$effectiveTime = this.getEffectiveTime();
        final Object other$effectiveTime = other.getEffectiveTime();
        if (this$effectiveTime == null ? other$effectiveTime != null : !this$effectiveTime.equals(other$effectiveTime))
            return false;
        final Object this$invalidTime = this.getInvalidTime();
        final Object other$invalidTime = other.getInvalidTime();
        if (this$invalidTime == null ? other$invalidTime != null : !this$invalidTime.equals(other$invalidTime))
            return false;
        final Object this$remark = this.getRemark();
        final Object other$remark = other.getRemark();
        if (this$remark == null ? other$remark != null : !this$remark.equals(other$remark)) return false;
        final Object this$submitUser = this.getSubmitUser();
        final Object other$submitUser = other.getSubmitUser();
        if (this$submitUser == null ? other$submitUser != null : !this$submitUser.equals(other$submitUser))
            return false;
        final Object this$submitTime = this.getSubmitTime();
        final Object other$submitTime = other.getSubmitTime();
        if (this$submitTime == null ? other$submitTime != null : !this$submitTime.equals(other$submitTime))
            return false;
        final Object this$auditTime = this.getAuditTime();
        final Object other$auditTime = other.getAuditTime();
        if (this$auditTime == null ? other$auditTime != null : !this$auditTime.equals(other$auditTime)) return false;
        final Object this$code = this.getCode();
        final Object other$code = other.getCode();
        if (this$code == null ? other$code != null : !this$code.equals(other$code)) return false;
        final Object this$brandName = this.getBrandName();
        final Object other$brandName = other.getBrandName();
        if (this$brandName == null ? other$brandName != null : !this$brandName.equals(other$brandName))
            return false;
        final Object this$currentSupplyPrice = this.getCurrentSupplyPrice();
        final Object other$currentSupplyPrice = other.getCurrentSupplyPrice();
        if (this$currentSupplyPrice == null ? other$currentSupplyPrice != null : !this$currentSupplyPrice.equals(other$currentSupplyPrice))
            return false;
        final Object this$sgCostPrice = this.getSgCostPrice();
        final Object other$sgCostPrice = other.getSgCostPrice();
        if (this$sgCostPrice == null ? other$sgCostPrice != null : !this$sgCostPrice.equals(other$sgCostPrice))
            return false;
        final Object this$freightCost = this.getFreightCost();
        final Object other$freightCost = other.getFreightCost();
        if (this$freightCost == null ? other$freightCost != null : !this$freightCost.equals(other$freightCost))
            return false;
        final Object this$createUserName = this.getCreateUserName();
        final Object other$createUserName = other.getCreateUserName();
        if (this$createUserName == null ? other$createUserName != null : !this$createUserName.equals(other$createUserName))
            return false;
        final Object this$createTime = this.getCreateTime();
        final Object other$createTime = other.getCreateTime();
        if (this$createTime == null ? other$createTime != null : !this$createTime.equals(other$createTime))
            return false;
        // Reached only after all 31 field pairs have matched.
        return true;
    }

    /**
     * Returns true for any instance of this class or a subclass. A subclass that adds fields can
     * override it so that equals stays symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof PsCustomerSkuSupplyPriceVO;
    }

    /**
     * Combines the same 31 fields, in the same order as equals and through the same getters, so
     * two equal instances always produce the same hash.
     */
    @Override
    public int hashCode() {
        // Each step multiplies the running result by 59 and adds the field's hash, or 43 for a
        // null field. With id and cusCustomerId both null, the first two steps give 1*59+43=102,
        // then 102*59+43=6061. Overflow on later steps wraps silently as int arithmetic.
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $cusCustomerId = this.getCusCustomerId();
        result = result * PRIME + ($cusCustomerId == null ? 43 : $cusCustomerId.hashCode());
        final Object $psSkuId = this.getPsSkuId();
        result = result * PRIME + ($psSkuId == null ? 43 : $psSkuId.hashCode());
        final Object $spuStatus = this.getSpuStatus();
        result = result * PRIME + ($spuStatus == null ? 43 : $spuStatus.hashCode());
        final Object $classify = this.getClassify();
        result = result * PRIME + ($classify == null ? 43 : $classify.hashCode());
        final Object $customerCode = this.getCustomerCode();
        result = result * PRIME + ($customerCode == null ? 43 : $customerCode.hashCode());
        final Object $customerName = this.getCustomerName();
        result = result * PRIME + ($customerName == null ? 43 : $customerName.hashCode());
        final Object $mdmDepartmentName = this.getMdmDepartmentName();
        result = result * PRIME + ($mdmDepartmentName == null ? 43 : $mdmDepartmentName.hashCode());
        final Object $mdmChildDepartmentName = this.getMdmChildDepartmentName();
        result = result * PRIME + ($mdmChildDepartmentName == null ? 43 : $mdmChildDepartmentName.hashCode());
        final Object $spuName = this.getSpuName();
        result = result * PRIME + ($spuName == null ? 43 : $spuName.hashCode());
        final Object $spuCode = this.getSpuCode();
        result = result * PRIME + ($spuCode == null ? 43 : $spuCode.hashCode());
        final Object $skuName = this.getSkuName();
        result = result * PRIME + ($skuName == null ? 43 : $skuName.hashCode());
        final Object $skuCode = this.getSkuCode();
        result = result * PRIME + ($skuCode == null ? 43 : $skuCode.hashCode());
        final Object $barCode = this.getBarCode();
        result = result * PRIME + ($barCode == null ? 43 : $barCode.hashCode());
        final Object $kyThirdPlatformCode = this.getKyThirdPlatformCode();
        result = result * PRIME + ($kyThirdPlatformCode == null ? 43 : $kyThirdPlatformCode.hashCode());
        final Object $wmsThirdPlatformCode = this.getWmsThirdPlatformCode();
        result = result * PRIME + ($wmsThirdPlatformCode == null ? 43 : $wmsThirdPlatformCode.hashCode());
        final Object $counterPrice = this.getCounterPrice();
        // BigDecimal.hashCode also depends on scale, which keeps it consistent with the
        // scale-sensitive equals above.
        result = result * PRIME + ($counterPrice == null ? 43 : $counterPrice.hashCode());
        final Object $supplyPrice = this.getSupplyPrice();
        result = result * PRIME + ($supplyPrice == null ? 43 : $supplyPrice.hashCode());
        final Object $effectiveTime = this.getEffectiveTime();
        result = result * PRIME + ($effectiveTime == null ? 43 : $effectiveTime.hashCode());
        final Object $invalidTime = this.getInvalidTime();
        result = result * PRIME + ($invalidTime == null ? 43 : $invalidTime.hashCode());
        final Object $remark = this.getRemark();
        result = result * PRIME + ($remark == null ? 43 : $remark.hashCode());
        final Object $submitUser = this.getSubmitUser();
        result = result * PRIME + ($submitUser == null ? 43 : $submitUser.hashCode());
        final Object $submitTime = this.getSubmitTime();
        result = result * PRIME + ($submitTime == null ? 43 : $submitTime.hashCode());
        final Object $auditTime = this.getAuditTime();
        result = result * PRIME + ($auditTime == null ? 43 : $auditTime.hashCode());
        final Object $code = this.getCode();
        result = result * PRIME + ($code == null ? 43 : $code.hashCode());
        final Object $brandName = this.getBrandName();
        result = result * PRIME + ($brandName == null ? 43 : $brandName.hashCode());
        final Object $currentSupplyPrice = this.getCurrentSupplyPrice();
        result = result * PRIME + ($currentSupplyPrice == null ? 43 : $currentSupplyPrice.hashCode());
        final Object $sgCostPrice = this.getSgCostPrice();
        result = result * PRIME + ($sgCostPrice == null ? 43 : $sgCostPrice.hashCode());
        final Object $freightCost = this.getFreightCost();
        result = result * PRIME + ($freightCost == null ? 43 : $freightCost.hashCode());
        final Object $createUserName = this.getCreateUserName();
        result = result * PRIME + ($createUserName == null ? 43 : $createUserName.hashCode());
        final Object $createTime = this.getCreateTime();
        result = result * PRIME + ($createTime == null ? 43 : $createTime.hashCode());
        // Every field feeds the hash. If a setter changes any field after the instance is placed
        // in a HashSet or used as a HashMap key, lookups will miss the entry.
        return result;
    }

    /**
     * Joins all 31 fields in declaration order, each read by its getter. null prints as null, and
     * BigDecimal prints with its own toString, so a value with negative scale appears as, for
     * example, 1E+3. Dates use Date.toString, not the JSON date pattern.
     */
    @java.lang.Override
    public String toString() {
        return "PsCustomerSkuSupplyPriceVO(id=" + this.getId() + ", customerCode=" + this.getCustomerCode() + ", customerName=" + this.getCustomerName() + ", mdmDepartmentName=" + this.getMdmDepartmentName() + ", mdmChildDepartmentName=" + this.getMdmChildDepartmentName() + ", cusCustomerId=" + this.getCusCustomerId() + ", spuName=" + this.getSpuName() + ", spuCode=" + this.getSpuCode() + ", skuName=" + this.getSkuName() + ", skuCode=" + this.getSkuCode() + ", psSkuId=" + this.getPsSkuId() + ", barCode=" + this.getBarCode() + ", kyThirdPlatformCode=" + this.getKyThirdPlatformCode() + ", wmsThirdPlatformCode=" + this.getWmsThirdPlatformCode() + ", counterPrice=" + this.getCounterPrice() + ", supplyPrice=" + this.getSupplyPrice() + ", effectiveTime=" + this.getEffectiveTime() + ", invalidTime=" + this.getInvalidTime() + ", spuStatus=" + this.getSpuStatus() + ", remark=" + this.getRemark() + ", submitUser=" + this.getSubmitUser() + ", submitTime=" + this.getSubmitTime() + ", auditTime=" + this.getAuditTime() + ", code=" + this.getCode() + ", classify=" + this.getClassify() + ", brandName=" + this.getBrandName() + ", currentSupplyPrice=" + this.getCurrentSupplyPrice() + ", sgCostPrice=" + this.getSgCostPrice() + ", freightCost=" + this.getFreightCost() + ", createUserName=" + this.getCreateUserName() + ", createTime=" + this.getCreateTime() + ")";
    }
 }
