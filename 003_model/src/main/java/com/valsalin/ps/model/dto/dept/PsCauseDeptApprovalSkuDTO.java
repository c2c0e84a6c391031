/*
 * Holds one department's SKU supply-price approval record, with its linked ids, price, effective
 * and expiry dates, and a remark; Lombok @Data supplies the accessors.
 */
package com.valsalin.ps.model.dto.dept;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * 各部门SKU供货价审批记录表接收请求
 */
@Data
public class PsCauseDeptApprovalSkuDTO {

    private Long id;
    private Long mdmCauseDeptId;
    private Long psCauseDeptSupplyPriceApprovalId;
    private Long psSkuId;
    private BigDecimal supplyPrice;
    private Date effectiveTime;
    private Date invalidTime;
    private String remark;
}
