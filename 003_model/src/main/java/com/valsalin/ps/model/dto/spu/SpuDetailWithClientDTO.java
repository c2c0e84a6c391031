/*
 * Carries the detail of one SPU as a plain serializable object: scalar fields for ids, name, price
 * bounds, images, details and brand, plus nested lists of SKU, attribute and picture objects.
 * Callers fill it through the setters and read it through the getters, and nothing checks the
 * values, so any field may stay null. equals, hashCode and toString all read through the getters
 * and cover the same thirteen fields, so objects that are equal also hash alike. canEqual lets a
 * subclass opt out of equality with this type, which keeps equals symmetric.
 */
package com.valsalin.ps.model.dto.spu;

import java.io.Serial;
import java.io.Serializable;
import java.util.List;

/**
 * @menu spu详情
 */
public class SpuDetailWithClientDTO implements Serializable {

	@Serial
	private static final long serialVersionUID = -4898896309313995103L;
	/**
	 * id
	 */
	private Long id;
	/**
	 * 商品分类id
	 */
	private Long psCategoryId;
	/**
	 * 商品名称
	 */
	private String spuName;
	/**
	 * 最大价格
	 */
	private String maxPrice;
	/**
	 * 最小价格
	 */
	private String minPrice;
	/**
	 * 主图
	 */
	private String mainImageUrl;
	/**
	 * 详情
	 */
	private String details;
	/**
	 * 品牌
	 */
	private String psBrandName;

	/**
	 * 品牌
	 */
	private Long psBrandId;

	/**
	 * 国家
	 */
	private String psBrandCountryName;
	/**
	 * sku列表
	 */
	private List<SkuWithClientDTO> skuList;

	/**
	 * 商品属性
	 */
	private List<QuerySpuAttributeDTO> spuAttributeList;
	/**
	 * 商品图片
	 */
	private List<QuerySpuPictureDTO> spuPictureList;

	public Long getId() {
		return id;
	}

	public Long getPsCategoryId() {
		return psCategoryId;
	}

	public String getSpuName() {
		return spuName;
	}

	/**
	 * Prices are kept as text, so equals compares them character by character: "10.0" and "10.00"
	 * count as different values.
	 */
	public String getMaxPrice() {
		return maxPrice;
	}

	public String getMinPrice() {
		return minPrice;
	}

	public String getMainImageUrl() {
		return mainImageUrl;
	}

	public String getDetails() {
		return details;
	}

	public String getPsBrandName() {
		return psBrandName;
	}

	public Long getPsBrandId() {
		return psBrandId;
	}

	public String getPsBrandCountryName() {
		return psBrandCountryName;
	}

	/**
	 * Returns the held list itself, not a copy, so a caller's changes to it show in this object
	 * and change its equals and hashCode results.
	 */
	public List<SkuWithClientDTO> getSkuList() {
		return skuList;
	}

	public List<QuerySpuAttributeDTO> getSpuAttributeList() {
		return spuAttributeList;
	}

	public List<QuerySpuPictureDTO> getSpuPictureList() {
		return spuPictureList;
	}

	public void setId(final Long id) {
		this.id = id;
	}

	public void setPsCategoryId(final Long psCategoryId) {
		this.psCategoryId = psCategoryId;
	}

	public void setSpuName(final String spuName) {
		this.spuName = spuName;
	}

	public void setMaxPrice(final String maxPrice) {
		this.maxPrice = maxPrice;
	}

	public void setMinPrice(final String minPrice) {
		this.minPrice = minPrice;
	}

	public void setMainImageUrl(final String mainImageUrl) {
		this.mainImageUrl = mainImageUrl;
	}

	public void setDetails(final String details) {
		this.details = details;
	}

	public void setPsBrandName(final String psBrandName) {
		this.psBrandName = psBrandName;
	}

	public void setPsBrandId(final Long psBrandId) {
		this.psBrandId = psBrandId;
	}

	public void setPsBrandCountryName(final String psBrandCountryName) {
		this.psBrandCountryName = psBrandCountryName;
	}

	/**
	 * Stores the given list by reference; a null list stays null and is equal only to another null
	 * list in equals.
	 */
	public void setSkuList(final List<SkuWithClientDTO> skuList) {
		this.skuList = skuList;
	}

	public void setSpuAttributeList(final List<QuerySpuAttributeDTO> spuAttributeList) {
		this.spuAttributeList = spuAttributeList;
	}

	public void setSpuPictureList(final List<QuerySpuPictureDTO> spuPictureList) {
		this.spuPictureList = spuPictureList;
	}

	@Override
	public boolean equals(final Object o) {
		// The same instance returns true before any field is read.
		if (o == this) {
			return true;
		}
		// instanceof is false for null, so equals(null) returns false here.
		if (!(o instanceof SpuDetailWithClientDTO)) {
			return false;
		}
		final SpuDetailWithClientDTO other = (SpuDetailWithClientDTO) o;
		// Asks the other side whether it accepts this type; a subclass that overrides canEqual to
		// require its own type makes a.equals(b) and b.equals(a) both false, keeping the relation
		// symmetric.
		if (!other.canEqual((Object) this)) {
			return false;
		}
		// Each field pair counts as equal when both are null or when equals on this side's value
		// returns true; the first mismatch returns false at once. The three id fields are checked
		// ahead of the strings and lists.
		final Object this$id = this.getId();
		final Object other$id = other.getId();
		if (this$id == null ? other$id != null : !this$id.equals(other$id)) {
			return false;
		}
		final Object this$psCategoryId = this.getPsCategoryId();
		final Object other$psCategoryId = other.getPsCategoryId();
		if (this$psCategoryId == null ? other$psCategoryId != null : !this$psCategoryId.equals(other$psCategoryId)) {
			return false;
		}
		final Object this$psBrandId = this.getPsBrandId();
		final Object other$psBrandId = other.getPsBrandId();
		if (this$psBrandId == null ? other$psBrandId != null : !this$psBrandId.equals(other$psBrandId)) {
			return false;
		}
		final Object this$spuName = this.getSpuName();
		final Object other$spuName = other.getSpuName();
		if (this$spuName == null ? other$spuName != null : !this$spuName.equals(other$spuName)) {
			return false;
		}
		final Object this$maxPrice = this.getMaxPrice();
		final Object other$maxPrice = other.getMaxPrice();
		if (this$maxPrice == null ? other$maxPrice != null : !this$maxPrice.equals(other$maxPrice)) {
			return false;
		}
		final Object this$minPrice = this.getMinPrice();
		final Object other$minPrice = other.getMinPrice();
		if (this$minPrice == null ? other$minPrice != null : !this$minPrice.equals(other$minPrice)) {
			return false;
		}
		final Object this$mainImageUrl = this.getMainImageUrl();
		final Object other$mainImageUrl = other.getMainImageUrl();
		if (this$mainImageUrl == null ? other$mainImageUrl != null : !this$mainImageUrl.equals(other$mainImageUrl)) {
			return false;
		}
		final Object this$details = this.getDetails();
		final Object other$details = other.getDetails();
		if (this$details == null ? other$details != null : !this$details.equals(other$details)) {
			return false;
		}
		final Object this$psBrandName = this.getPsBrandName();
		final Object other$psBrandName = other.getPsBrandName();
		if (this$psBrandName == null ? other$psBrandName != null : !this$psBrandName.equals(other$psBrandName)) {
			return false;
		}
		final Object this$psBrandCountryName = this.getPsBrandCountryName();
		final Object other$psBrandCountryName = other.getPsBrandCountryName();
		if (this$psBrandCountryName == null ? other$psBrandCountryName != null
				: !this$psBrandCountryName.equals(other$psBrandCountryName)) {
			return false;
		}
		// Lists compare by List.equals, element by element in order, so the same SKUs in a
		// different order make the two objects unequal.
		final Object this$skuList = this.getSkuList();
		final Object other$skuList = other.getSkuList();
		if (this$skuList == null ? other$skuList != null : !this$skuList.equals(other$skuList)) {
			return false;
		}
		final Object this$spuAttributeList = this.getSpuAttributeList();
		final Object other$spuAttributeList = other.getSpuAttributeList();
		if (this$spuAttributeList == null ? other$spuAttributeList != null
				: !this$spuAttributeList.equals(other$spuAttributeList)) {
			return false;
		}
		final Object this$spuPictureList = this.getSpuPictureList();
		final Object other$spuPictureList = other.getSpuPictureList();
		if (this$spuPictureList == null ? other$spuPictureList != null
				: !this$spuPictureList.equals(other$spuPictureList)) {
			return false;
		}
		return true;
	}

	/**
	 * Hook called from equals on the other object; it accepts this type and any subclass unless
	 * that subclass overrides it.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof SpuDetailWithClientDTO;
	}

	@Override
	public int hashCode() {
		// Combines the same thirteen fields as equals, so objects equal under equals get equal
		// hashes. Each step multiplies by 59 and adds the field hash, or 43 for a null field; with
		// every field null the first two steps give 1*59+43=102 and 102*59+43=6061. int overflow
		// wraps silently, which does not matter for a hash.
		final int PRIME = 59;
		int result = 1;
		final Object $id = this.getId();
		result = result * PRIME + ($id == null ? 43 : $id.hashCode());
		final Object $psCategoryId = this.getPsCategoryId();
		result = result * PRIME + ($psCategoryId == null ? 43 : $psCategoryId.hashCode());
		final Object $psBrandId = this.getPsBrandId();
		result = result * PRIME + ($psBrandId == null ? 43 : $psBrandId.hashCode());
		final Object $spuName = this.getSpuName();
		result = result * PRIME + ($spuName == null ? 43 : $spuName.hashCode());
		final Object $maxPrice = this.getMaxPrice();
		result = result * PRIME + ($maxPrice == null ? 43 : $maxPrice.hashCode());
		final Object $minPrice = this.getMinPrice();
		result = result * PRIME + ($minPrice == null ? 43 : $minPrice.hashCode());
		final Object $mainImageUrl = this.getMainImageUrl();
		result = result * PRIME + ($mainImageUrl == null ? 43 : $mainImageUrl.hashCode());
		final Object $details = this.getDetails();
		result = result * PRIME + ($details == null ? 43 : $details.hashCode());
		final Object $psBrandName = this.getPsBrandName();
		result = result * PRIME + ($psBrandName == null ? 43 : $psBrandName.hashCode());
		final Object $psBrandCountryName = this.getPsBrandCountryName();
		result = result * PRIME + ($psBrandCountryName == null ? 43 : $psBrandCountryName.hashCode());
		final Object $skuList = this.getSkuList();
		result = result * PRIME + ($skuList == null ? 43 : $skuList.hashCode());
		final Object $spuAttributeList = this.getSpuAttributeList();
		result = result * PRIME + ($spuAttributeList == null ? 43 : $spuAttributeList.hashCode());
		final Object $spuPictureList = this.getSpuPictureList();
		result = result * PRIME + ($spuPictureList == null ? 43 : $spuPictureList.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// Lists every field in a readable form; the nested lists print through their own toString,
		// and null fields print as "null".
		return "SpuDetailWithClientDTO(id=" + this.getId() + ", psCategoryId=" + this.getPsCategoryId() + ", spuName="
				+ this.getSpuName() + ", maxPrice=" + this.getMaxPrice() + ", minPrice=" + this.getMinPrice()
				+ ", mainImageUrl=" + this.getMainImageUrl() + ", details=" + this.getDetails() + ", psBrandName="
				+ this.getPsBrandName() + ", psBrandId=" + this.getPsBrandId() + ", psBrandCountryName="
				+ this.getPsBrandCountryName() + ", skuList=" + this.getSkuList() + ", spuAttributeList="
				+ this.getSpuAttributeList() + ", spuPictureList=" + this.getSpuPictureList() + ")";
	}
}
