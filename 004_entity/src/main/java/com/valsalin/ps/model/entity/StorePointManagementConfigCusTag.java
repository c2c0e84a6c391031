/*
 * Maps one row of ps_store_point_management_config_cus_tag, linking a store's point-management
 * configuration to a customer tag with a type code, onto a BaseDo subclass through MyBatis-Plus's
 * @TableName. Equality, hashing and the text form use only the store ID, customer tag ID and type
 * declared here, so two rows that differ only in inherited BaseDo state compare equal and hash
 * alike.
 */
package com.valsalin.ps.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;

/**
 * 仓储门店积分管理配置-客户标签关系表
 */
@TableName(value = "ps_store_point_management_config_cus_tag")
public class StorePointManagementConfigCusTag extends BaseDo {

    /**
     * 所属门店
     */
    private Long psStoreId;

    /**
     * 客户标签ID
     */
    private Long customerTagId;

    /**
     * 类型
     */
    private Integer type;

    public Long getPsStoreId() {
        return psStoreId;
    }

    public Long getCustomerTagId() {
        return customerTagId;
    }

    public Integer getType() {
        return type;
    }

    public void setPsStoreId(Long psStoreId) {
        this.psStoreId = psStoreId;
    }

    public void setCustomerTagId(Long customerTagId) {
        this.customerTagId = customerTagId;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * Compares the three fields in declaration order, with two nulls counting as a match. The
     * first mismatch returns false, and a match on type, after the earlier fields have matched,
     * returns true; super.equals is never called.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof StorePointManagementConfigCusTag)) {
            return false;
        }
        final StorePointManagementConfigCusTag other = (StorePointManagementConfigCusTag) o;
        // Asking the other object's canEqual keeps the result symmetric if a subclass overrides
        // canEqual to refuse this type.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$psStoreId = this.getPsStoreId();
        final Object other$psStoreId = other.getPsStoreId();
        // Breaking out of the labeled block means the field matched and checking moves on to the
        // next field; falling through to the return below means it did not.
        psStoreIdMatches:
        {
            if (this$psStoreId == null) {
                if (other$psStoreId == null) {
                    break psStoreIdMatches;
                }
            } else if (this$psStoreId.equals(other$psStoreId)) {
                break psStoreIdMatches;
            }
            return false;
        }
        final Object this$customerTagId = this.getCustomerTagId();
        final Object other$customerTagId = other.getCustomerTagId();
        customerTagIdMatches:
        {
            if (this$customerTagId == null) {
                if (other$customerTagId == null) {
                    break customerTagIdMatches;
                }
            } else if (this$customerTagId.equals(other$customerTagId)) {
                break customerTagIdMatches;
            }
            return false;
        }
        final Object this$type = this.getType();
        final Object other$type = other.getType();
        if (this$type == null) {
            if (other$type == null) {
                return true;
            }
        } else if (this$type.equals(other$type)) {
            return true;
        }
        return false;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof StorePointManagementConfigCusTag;
    }

    /**
     * Starts from 1, not from any inherited hash, and folds in each field with multiplier 59,
     * using 43 for null. With all three null: 1*59+43=102, then 102*59+43=6061, then
     * 6061*59+43=357642. Equal objects always get equal hashes because both methods read the same
     * three fields.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $psStoreId = this.getPsStoreId();
        result = result * 59 + (($psStoreId == null) ? 43 : $psStoreId.hashCode());
        final Object $customerTagId = this.getCustomerTagId();
        result = result * 59 + (($customerTagId == null) ? 43 : $customerTagId.hashCode());
        final Object $type = this.getType();
        result = result * 59 + (($type == null) ? 43 : $type.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "StorePointManagementConfigCusTag(psStoreId=" + this.getPsStoreId() + ", customerTagId=" + this.getCustomerTagId() + ", type=" + this.getType() + ")";
    }
}
