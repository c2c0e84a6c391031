/*
 * One list row of a cause dept supply price approval: code, status, type, remark, submitter and
 * times, plus creator, cause dept name and brand name.
 */
package com.valsalin.ps.model.dto.dept;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 事业部供货价审批单列表行
 */
@Data
public class CauseDeptApprovalDTO implements Serializable {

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
    private String causeDeptName;
    private String psBrandName;
}
