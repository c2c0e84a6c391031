/*
 * MyBatis-Plus entity for table ps_cause_dept_approval, pairing a department id with a supply
 * price approval id; because callSuper is false, Lombok equality ignores inherited BaseDo fields.
 */
package com.valsalin.ps.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <p>
 * 款式成本部门审核记录表
 * </p>
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("ps_cause_dept_approval")
public class PsCauseDeptApproval extends BaseDo {

    private static final long serialVersionUID = 1L;

    /**
     * 部门id
     */
    private Long mdmCauseDeptId;

    /**
     * 供货价申请id
     */
    private Long psCauseDeptSupplyPriceApprovalId;


}
