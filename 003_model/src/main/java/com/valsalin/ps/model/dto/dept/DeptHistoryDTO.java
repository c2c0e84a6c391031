/*
 * Carries the query filters for a department's SKU supply-price history. Both the department id
 * and the SKU id are required through @NotNull. Every other filter is an optional pair of bounds:
 * a minimum and maximum for supply price and for freight cost, and a start and end for effective,
 * expiry, audit and submit times. Spring's @DateTimeFormat binds each date field from request text
 * shaped like "yyyy-MM-dd HH:mm:ss". Submitters can be given as a single name or as a list.
 */
package com.valsalin.ps.model.dto.dept;

import jakarta.validation.constraints.NotNull;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import lombok.Data;
import org.springframework.format.annotation.DateTimeFormat;

@Data
public class DeptHistoryDTO {

    /**
     * 必传
     */
    @NotNull(message = "部门id不能为空")
    private Long mdmCauseDeptId;

    /**
     * 必传
     */
    @NotNull(message = "skuId不能为空")
    private Long psSkuId;

    /**
     * 供货价类型
     */
    private String type;

    /**
     * 供货价-最高
     */
    private BigDecimal maxSupplyPrice;

    /**
     * 供货价-最低
     */
    private BigDecimal minSupplyPrice;

    /**
     * 有效时间-开始
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date startEffectiveTime;

    /**
     * 有效时间-结束
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date endEffectiveTime;

    /**
     * 到期时间-开始
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date startInvalidTime;

    /**
     * 到期时间-结束
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date endInvalidTime;

    /**
     * 审核时间-开始
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date startAuditTime;

    /**
     * 审核时间-结束
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date endAuditTime;

    /**
     * 提交时间-开始
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date startSubmitTime;

    /**
     * 提交时间-结束
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date endSubmitTime;

    /**
     * 提交人
     */
    private String submitUser;

    /**
     * 提交人-列表
     */
    private List<String> submitUserList;

    /**
     * 提交人是否联集
     */
    private Integer submitUserIsUnion;

    /**
     * 备注
     */
    private String remark;

    /**
     * 是否运费成本
     */
    private Integer isFreightCost;

    /**
     * 运费成本-最低
     */
    private BigDecimal minFreightCost;

    /**
     * 运费成本-最高
     */
    private BigDecimal maxFreightCost;
}
