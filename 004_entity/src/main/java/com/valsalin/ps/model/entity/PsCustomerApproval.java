/*
 * Maps one row of ps_customer_approval, which pairs a customer id with a customer supply-price
 * approval id.
 */
package com.valsalin.ps.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * @TableName ps_customer_approval
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("ps_customer_approval")
public class PsCustomerApproval extends BaseDo {

    /**
     * equals and hashCode use only these two ids, not BaseDo fields.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 客户(cus_customer)表主键
     */
    private Long cusCustomerId;

    /**
     * 【客户成本价审批表】id
     */
    private Long psCustomerSupplyPriceApprovalId;


}
