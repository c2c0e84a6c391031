package com.valsalin.ps.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Date;

/**
 * Cause department supply price approval bill (ps_cause_dept_supply_price_approval).
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("ps_cause_dept_supply_price_approval")
public class PsCauseDeptSupplyPriceApproval extends BaseDo {

    private static final long serialVersionUID = 1L;

    /** bill number */
    private String code;

    /** ApprovalStatusEnum value */
    private String status;

    /** supply price type */
    private String type;

    private String remark;

    private String submitUser;

    private Date submitTime;

    /** OA process instance id */
    private String oaId;

    private Date auditTime;
}
