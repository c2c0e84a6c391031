/*
 * Holds one requested child SKU and its quantity for a combination product, and both fields are
 * marked `@NotNull` for Jakarta Bean Validation. It also defines value equality, hashing and text
 * output over those two fields.
 */
package com.valsalin.ps.model.dto.spu;

import jakarta.validation.constraints.NotNull;

public class ComposeSpuDTO {
    @NotNull(message = "skuId不能为空")
    private Long skuId;
    @NotNull(message = "数量不能为空")
    private Integer composeNumber;

    public Long getSkuId() {
        return this.skuId;
    }

    public Integer getComposeNumber() {
        return this.composeNumber;
    }

    public void setSkuId(final Long skuId) {
        this.skuId = skuId;
    }

    public void setComposeNumber(final Integer composeNumber) {
        this.composeNumber = composeNumber;
    }

    /**
     * Two objects are equal only if `canEqual` accepts and both fields match. The fields are
     * compared null-safely, so two nulls count as equal.
     */
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof ComposeSpuDTO)) {
            return false;
        } else {
            ComposeSpuDTO other = (ComposeSpuDTO)o;
            // Calling `canEqual` on the other object keeps equality symmetric if a subclass
            // narrows it.
            if (!other.canEqual(this)) {
                return false;
            } else {
                Object this$skuId = this.getSkuId();
                Object other$skuId = other.getSkuId();
                if (this$skuId == null) {
                    if (other$skuId != null) {
                        return false;
                    }
                } else if (!this$skuId.equals(other$skuId)) {
                    return false;
                }

                Object this$composeNumber = this.getComposeNumber();
                Object other$composeNumber = other.getComposeNumber();
                if (this$composeNumber == null) {
                    if (other$composeNumber != null) {
                        return false;
                    }
                } else if (!this$composeNumber.equals(other$composeNumber)) {
                    return false;
                }

                return true;
            }
        }
    }

    protected boolean canEqual(final Object other) {
        return other instanceof ComposeSpuDTO;
    }

    public int hashCode() {
        // With both fields null the result is (1*59+43)*59+43 = 6061, and equal objects always
        // hash the same.
        int PRIME = 59;
        int result = 1;
        Object $skuId = this.getSkuId();
        result = result * 59 + ($skuId == null ? 43 : $skuId.hashCode());
        Object $composeNumber = this.getComposeNumber();
        result = result * 59 + ($composeNumber == null ? 43 : $composeNumber.hashCode());
        return result;
    }

    /**
     * The text can include null, as in "ComposeSpuDTO(skuId=null, composeNumber=2)".
     */
    public String toString() {
        return "ComposeSpuDTO(skuId=" + this.getSkuId() + ", composeNumber=" + this.getComposeNumber() + ")";
    }
}
