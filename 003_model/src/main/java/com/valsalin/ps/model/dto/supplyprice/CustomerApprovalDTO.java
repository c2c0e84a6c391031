/*
 * One customer approval list row: code, status and type as Strings, remark, submitter with submit
 * and audit times, oaId, creator, and the customer, mdm department and brand names.
 */
package com.valsalin.ps.model.dto.supplyprice;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 客户供货价审批单列表行
 */
@Data
public class CustomerApprovalDTO implements Serializable {

    private Long id;
    private String code;
    private String status;
    private String type;
    private String remark;
    private String submitUser;
    private Date submitTime;
    private String oaId;
    private Date auditTime;
    private String createUserName;
    private Date createTime;
    private String customerName;
    private String mdmDepartmentName;
    private String psBrandName;
}
