/*
 * Holds the filters for a supply-price history query. The SKU id is required and every other field
 * is optional. Ranges are given as min/max or start/end pairs for price, freight and several
 * timestamps. Submitter and modifier come either as one value or as a list, with a 1/0 flag saying
 * which.
 */
package com.valsalin.ps.model.dto.supplyprice;

import jakarta.validation.constraints.NotNull;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import lombok.Data;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, so a new
 * field also changes equality.
 */
@Data
public class HistoryDTO {
    /**
     * 商品 供应商ID
     */
    private Long cusCustomerId;
    @NotNull(message = "skuId不能为空")
    private Long psSkuId;

    /**
     * 阶梯状态
     */
    private String type;
    /**
     * 阶梯价最大值
     */
    private BigDecimal maxSupplyPrice;
    /**
     * 阶梯价最小值
     */
    private BigDecimal minSupplyPrice;
    /**
     * 生效时间 开始
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date startEffectiveTime;
    /**
     * 生效时间 结束
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date endEffectiveTime;

    /**
     * 失效时间 开始
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date startInvalidTime;
    /**
     * 失效时间 结束
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date endInvalidTime;

    /**
     * 审核时间 开始
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date startAuditTime;
    /**
     * 审核时间 结束
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date endAuditTime;

    /**
     * 提交时间 开始
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date startSubmitTime;

    /**
     * 提交时间 结束
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date endSubmitTime;
    /**
     * 提交人code
     */
    private String submitUser;
    /**
     * 提交人code多选
     */
    private List<String> submitUserList;

    /**
     * 提交人是否多选 1-是，0否
     */
    private Integer submitUserIsUnion;

    /**
     * 备注
     */
    private String remark;
    /**
     * 是否含运费
     */
    private Integer isFreightCost;

    /**
     * 预估运费
     */
    private BigDecimal minFreightCost;
    /**
     * 预估运费
     */
    private BigDecimal maxFreightCost;

    /**
     * 修改人姓名
     */
    private String updateUserName;
    /**
     * 修改人姓名
     */
    private List<String> updateUserNameList;
    /**
     * 修改人姓名是否多选 1-是，0否
     */
    private Integer updateUserNameIsUnion;

    /**
     * When Spring binds a request parameter to this Date, text not matching yyyy-MM-dd HH:mm:ss
     * fails binding.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date startFailureTime;
    /**
     * Upper bound of the range opened by startFailureTime.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date endFailureTime;
}
