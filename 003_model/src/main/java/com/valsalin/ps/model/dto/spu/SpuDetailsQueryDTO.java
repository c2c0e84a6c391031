/*
 * Holds a request for one SPU's details, with Jakarta validation constraints on three fields:
 * spuId and psStoreId must be non-null, and supplyPriceType must contain non-whitespace text. The
 * constraints take effect only where a validator is run on the object, because the setters accept
 * any value. The two SKU id lists carry no constraint. equals, hashCode and toString follow the
 * same null-safe, field-by-field pattern over all five fields.
 */
package com.valsalin.ps.model.dto.spu;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;

import java.util.List;

public class SpuDetailsQueryDTO {

	/**
	 * 商品id
	 */
	@NotNull(message = "商品id不能为空")
	private Long spuId;
	/**
	 * 售价类型
	 */
	@NotBlank(message = "类型不能为空")
	private String supplyPriceType;
	/**
	 * 店铺id
	 */
	@NotNull(message = "店铺id不能为空")
	private Long psStoreId;

	/**
	 * Has no constraint, so a request may omit it; null and an empty list are different values for
	 * equals and hashCode.
	 */
	private List<Long> appointSkuIds;

	private List<Long> excludeSkuIds;

	public Long getSpuId() {
		return spuId;
	}

	public String getSupplyPriceType() {
		return supplyPriceType;
	}

	public Long getPsStoreId() {
		return psStoreId;
	}

	public List<Long> getAppointSkuIds() {
		return appointSkuIds;
	}

	public List<Long> getExcludeSkuIds() {
		return excludeSkuIds;
	}

	public void setSpuId(final Long spuId) {
		this.spuId = spuId;
	}

	public void setSupplyPriceType(final String supplyPriceType) {
		this.supplyPriceType = supplyPriceType;
	}

	public void setPsStoreId(final Long psStoreId) {
		this.psStoreId = psStoreId;
	}

	public void setAppointSkuIds(final List<Long> appointSkuIds) {
		this.appointSkuIds = appointSkuIds;
	}

	public void setExcludeSkuIds(final List<Long> excludeSkuIds) {
		this.excludeSkuIds = excludeSkuIds;
	}

	@Override
	public boolean equals(final Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof SpuDetailsQueryDTO)) {
			return false;
		}
		final SpuDetailsQueryDTO other = (SpuDetailsQueryDTO) o;
		// The canEqual check keeps equals symmetric when a subclass narrows the type it will
		// compare with.
		if (!other.canEqual((Object) this)) {
			return false;
		}
		final Object this$spuId = this.getSpuId();
		final Object other$spuId = other.getSpuId();
		if (this$spuId == null ? other$spuId != null : !this$spuId.equals(other$spuId)) {
			return false;
		}
		final Object this$psStoreId = this.getPsStoreId();
		final Object other$psStoreId = other.getPsStoreId();
		if (this$psStoreId == null ? other$psStoreId != null : !this$psStoreId.equals(other$psStoreId)) {
			return false;
		}
		final Object this$supplyPriceType = this.getSupplyPriceType();
		final Object other$supplyPriceType = other.getSupplyPriceType();
		if (this$supplyPriceType == null ? other$supplyPriceType != null
				: !this$supplyPriceType.equals(other$supplyPriceType)) {
			return false;
		}
		final Object this$appointSkuIds = this.getAppointSkuIds();
		final Object other$appointSkuIds = other.getAppointSkuIds();
		// Id lists compare in order, so [1, 2] and [2, 1] are unequal.
		if (this$appointSkuIds == null ? other$appointSkuIds != null : !this$appointSkuIds.equals(other$appointSkuIds)) {
			return false;
		}
		final Object this$excludeSkuIds = this.getExcludeSkuIds();
		final Object other$excludeSkuIds = other.getExcludeSkuIds();
		if (this$excludeSkuIds == null ? other$excludeSkuIds != null : !this$excludeSkuIds.equals(other$excludeSkuIds)) {
			return false;
		}
		return true;
	}

	protected boolean canEqual(final Object other) {
		return other instanceof SpuDetailsQueryDTO;
	}

	@Override
	public int hashCode() {
		// Uses the same five fields as equals, starting from 1, multiplying by 59 at each step and
		// adding 43 for a null field. With all fields null the first step gives 1*59+43=102, and
		// the same rule repeats through the remaining four fields.
		final int PRIME = 59;
		int result = 1;
		final Object $spuId = this.getSpuId();
		result = result * PRIME + ($spuId == null ? 43 : $spuId.hashCode());
		final Object $psStoreId = this.getPsStoreId();
		result = result * PRIME + ($psStoreId == null ? 43 : $psStoreId.hashCode());
		final Object $supplyPriceType = this.getSupplyPriceType();
		result = result * PRIME + ($supplyPriceType == null ? 43 : $supplyPriceType.hashCode());
		final Object $appointSkuIds = this.getAppointSkuIds();
		result = result * PRIME + ($appointSkuIds == null ? 43 : $appointSkuIds.hashCode());
		final Object $excludeSkuIds = this.getExcludeSkuIds();
		result = result * PRIME + ($excludeSkuIds == null ? 43 : $excludeSkuIds.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "SpuDetailsQueryDTO(spuId=" + this.getSpuId() + ", supplyPriceType=" + this.getSupplyPriceType()
				+ ", psStoreId=" + this.getPsStoreId() + ", appointSkuIds=" + this.getAppointSkuIds()
				+ ", excludeSkuIds=" + this.getExcludeSkuIds() + ")";
	}
}
