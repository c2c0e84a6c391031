/*
 * Records one product type that a scene applies to: the scene ID, a product classification code, a
 * SKU type code and a brand-classification name, on top of BaseDo. Unlike a plain field
 * comparison, equals and hashCode here also fold in the inherited BaseDo equals and hashCode, so
 * two instances match only if the superclass also considers them equal. toString, however, lists
 * only the four fields declared here.
 */
package com.valsalin.ps.model.entity.scene;

import com.valsalin.framework.model.BaseDo;

/**
 * <p>
 * 场景对应的商品类型(品牌\分类\SPU)
 * </p>
 */
public class PsSceneType extends BaseDo {

    /**
     * Fixes the version identifier used by Java serialization; changing it makes previously
     * serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 场景ID
     */
    private Long psSceneId;

    /**
     * 商品分类
     */
    private Integer psSpuClassify;

    /**
     * SKU类型
     */
    private Integer psSkuType;

    /**
     * 所属品牌分类名称
     */
    private String brandClassify;


    public Long getPsSceneId() {
        return psSceneId;
    }

    public Integer getPsSpuClassify() {
        return psSpuClassify;
    }

    public Integer getPsSkuType() {
        return psSkuType;
    }

    public String getBrandClassify() {
        return brandClassify;
    }

    public void setPsSceneId(Long psSceneId) {
        this.psSceneId = psSceneId;
    }

    public void setPsSpuClassify(Integer psSpuClassify) {
        this.psSpuClassify = psSpuClassify;
    }

    public void setPsSkuType(Integer psSkuType) {
        this.psSkuType = psSkuType;
    }

    public void setBrandClassify(String brandClassify) {
        this.brandClassify = brandClassify;
    }

    @Override
    public String toString() {
        return "PsSceneType(psSceneId=" + this.getPsSceneId() + ", psSpuClassify=" + this.getPsSpuClassify() + ", psSkuType=" + this.getPsSkuType() + ", brandClassify=" + this.getBrandClassify() + ")";
    }

    /**
     * Checks run in order: identity, type, the other side's canEqual, then the superclass, then
     * the four fields in declaration order, with null matching only null.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof PsSceneType)) {
            return false;
        }
        final PsSceneType other = (PsSceneType) o;
        if (!other.canEqual(this)) {
            return false;
        }
        // Delegates inherited state to BaseDo's equals. A false there ends the comparison before
        // any field below is read.
        if (!super.equals(o)) {
            return false;
        }
        final Object this$psSceneId = this.getPsSceneId();
        final Object other$psSceneId = other.getPsSceneId();
        // Breaking out of the labeled block means this field matched and checking continues;
        // reaching the return below means a mismatch.
        psSceneIdMatches:
        {
            if (this$psSceneId == null) {
                if (other$psSceneId == null) {
                    break psSceneIdMatches;
                }
            } else if (this$psSceneId.equals(other$psSceneId)) {
                break psSceneIdMatches;
            }
            return false;
        }
        final Object this$psSpuClassify = this.getPsSpuClassify();
        final Object other$psSpuClassify = other.getPsSpuClassify();
        psSpuClassifyMatches:
        {
            if (this$psSpuClassify == null) {
                if (other$psSpuClassify == null) {
                    break psSpuClassifyMatches;
                }
            } else if (this$psSpuClassify.equals(other$psSpuClassify)) {
                break psSpuClassifyMatches;
            }
            return false;
        }
        final Object this$psSkuType = this.getPsSkuType();
        final Object other$psSkuType = other.getPsSkuType();
        psSkuTypeMatches:
        {
            if (this$psSkuType == null) {
                if (other$psSkuType == null) {
                    break psSkuTypeMatches;
                }
            } else if (this$psSkuType.equals(other$psSkuType)) {
                break psSkuTypeMatches;
            }
            return false;
        }
        final Object this$brandClassify = this.getBrandClassify();
        final Object other$brandClassify = other.getBrandClassify();
        // The last field decides the result directly because every earlier field has already
        // matched.
        if (this$brandClassify == null) {
            if (other$brandClassify == null) {
                return true;
            }
        } else if (this$brandClassify.equals(other$brandClassify)) {
            return true;
        }
        return false;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof PsSceneType;
    }

    /**
     * Seeding result with super.hashCode() keeps the hash consistent with equals, which also
     * consults the superclass. With inherited hash h and all four fields null, result is h*59^4 +
     * 43*(59^3+59^2+59+1) = h*12117361 + 8983560. The sum is computed in int, so larger values
     * wrap around silently; this changes the number but not its consistency.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = super.hashCode();
        final Object $psSceneId = this.getPsSceneId();
        result = result * 59 + (($psSceneId == null) ? 43 : $psSceneId.hashCode());
        final Object $psSpuClassify = this.getPsSpuClassify();
        result = result * 59 + (($psSpuClassify == null) ? 43 : $psSpuClassify.hashCode());
        final Object $psSkuType = this.getPsSkuType();
        result = result * 59 + (($psSkuType == null) ? 43 : $psSkuType.hashCode());
        final Object $brandClassify = this.getBrandClassify();
        result = result * 59 + (($brandClassify == null) ? 43 : $brandClassify.hashCode());
        return result;
    }
}
