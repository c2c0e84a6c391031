/*
 * A customer supply price approval bill header with code, status, type, remark, submit and audit
 * data, oaId, and the list of customers it covers.
 */
package com.valsalin.ps.model.dto.supplyprice;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 客户供货价审批单
 */
@Data
public class CustomerSupplyPriceApprovalDTO implements Serializable {

    private Long id;
    private String code;
    private String status;
    private String type;
    private String remark;
    private String submitUser;
    private Date submitTime;
    private String oaId;
    private Date auditTime;
    private List<CustomerDTO> customerList;
}
