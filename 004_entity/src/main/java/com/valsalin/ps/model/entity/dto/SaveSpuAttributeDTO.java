/*
 * Carries a list of SPU attributes and a list of attribute values as one object, with value-based
 * equality, hashing and a readable text form over both lists. Nothing here ties an entry of one
 * list to an entry of the other, and either list may be null.
 */
package com.valsalin.ps.model.entity.dto;

import com.valsalin.ps.model.entity.SpuAttribute;
import com.valsalin.ps.model.entity.SpuAttributeValue;

import java.util.List;

/**
 * SPU属性明细dto
 */
public class SaveSpuAttributeDTO {

    /**
     * 属性列表
     */
    private List<SpuAttribute> spuAttributeList;

    /**
     * 属性值列表
     */
    private List<SpuAttributeValue> spuAttributeValueList;

    public List<SpuAttribute> getSpuAttributeList() {
        return spuAttributeList;
    }

    public List<SpuAttributeValue> getSpuAttributeValueList() {
        return spuAttributeValueList;
    }

    public void setSpuAttributeList(List<SpuAttribute> spuAttributeList) {
        this.spuAttributeList = spuAttributeList;
    }

    public void setSpuAttributeValueList(List<SpuAttributeValue> spuAttributeValueList) {
        this.spuAttributeValueList = spuAttributeValueList;
    }

    /**
     * Two instances are equal when each pair of lists is either both null or equal by List.equals,
     * which compares size, order and each element's own equals. The same attributes in a different
     * order therefore make the objects unequal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SaveSpuAttributeDTO)) {
            return false;
        }
        final SaveSpuAttributeDTO other = (SaveSpuAttributeDTO) o;
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$spuAttributeList = this.getSpuAttributeList();
        final Object other$spuAttributeList = other.getSpuAttributeList();
        spuAttributeListMatches:
        {
            if (this$spuAttributeList == null) {
                if (other$spuAttributeList == null) {
                    break spuAttributeListMatches;
                }
            } else if (this$spuAttributeList.equals(other$spuAttributeList)) {
                break spuAttributeListMatches;
            }
            return false;
        }
        final Object this$spuAttributeValueList = this.getSpuAttributeValueList();
        final Object other$spuAttributeValueList = other.getSpuAttributeValueList();
        if (this$spuAttributeValueList == null) {
            if (other$spuAttributeValueList == null) {
                return true;
            }
        } else if (this$spuAttributeValueList.equals(other$spuAttributeValueList)) {
            return true;
        }
        return false;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof SaveSpuAttributeDTO;
    }

    /**
     * A null list adds 43, while an empty list adds its List hash of 1, so null and empty hash
     * differently. With both lists null the result is (1*59+43)*59+43=6061; with both empty it is
     * (1*59+1)*59+1=3541.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $spuAttributeList = this.getSpuAttributeList();
        result = result * 59 + (($spuAttributeList == null) ? 43 : $spuAttributeList.hashCode());
        final Object $spuAttributeValueList = this.getSpuAttributeValueList();
        result = result * 59 + (($spuAttributeValueList == null) ? 43 : $spuAttributeValueList.hashCode());
        return result;
    }

    /**
     * Relies on each list's toString, which prints every element, so large lists give long output.
     */
    @Override
    public String toString() {
        return "SaveSpuAttributeDTO(spuAttributeList=" + this.getSpuAttributeList() + ", spuAttributeValueList=" + this.getSpuAttributeValueList() + ")";
    }
}
