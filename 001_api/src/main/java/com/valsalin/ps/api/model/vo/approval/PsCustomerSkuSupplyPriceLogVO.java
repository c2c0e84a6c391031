/*
 * Carries one customer's supply price record for one SKU, tied to an approval order, with its
 * freight cost, validity dates and audit details. It holds data only and has no behaviour of its
 * own.
 */
package com.valsalin.ps.api.model.vo.approval;

import com.alibaba.fastjson.annotation.JSONField;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Lombok generates the getters, setters, equals, hashCode and toString, so a new field gets all of
 * these without extra code. Only the three validity dates carry a fastjson format; submitTime and
 * auditTime use fastjson's default date handling.
 */
@Data
public class PsCustomerSkuSupplyPriceLogVO {

    private Long id;
    /**
     * 客户id
     */
    private Long cusCustomerId;
    /**
     * 审批主单id
     */
    private Long psCustomerSupplyPriceApprovalId;
    /**
     * skuid
     */
    private Long psSkuId;
    /**
     * 供货价
     */
    private BigDecimal supplyPrice;
    /**
     * 生效日期
     */
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date effectiveTime;
    /**
     * 失效日期
     */
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date invalidTime;
    /**
     * 失效时间
     */
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date failureTime;
    /**
     * 状态
     */
    private String status;
    /**
     * 备注
     */
    private String remark;
    /**
     * 创建人
     */
    private String createUserName;
    /**
     * 更新人
     */
    private String updateUserName;
    /**
     * 提交审批人
     */
    private String submitUser;
    /**
     * 提交审批时间
     */
    private Date submitTime;
    /**
     * 审批时间
     */
    private Date auditTime;
    /**
     * 单号
     */
    private String code;
    /**
     * 运费
     */
    private BigDecimal freightCost;


}
