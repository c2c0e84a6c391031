/*
 * Carries one supply-price entry for a SKU. Bean Validation requires the SKU id, effective time
 * and df supply price, and caps the remark at 200 characters. These checks run only when the
 * object is validated. fastjson reads and writes effectiveTime as "yyyy-MM-dd HH:mm:ss", and
 * Lombok @Data generates accessors, equals and hashCode.
 */
package com.valsalin.ps.model.dto.sku;

import com.alibaba.fastjson.annotation.JSONField;

import jakarta.validation.constraints.NotNull;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

import org.hibernate.validator.constraints.Length;

/**
 * 商品供货价
 */
@Data
public class SkuSupplyDTO {

    /**
     * The id has no constraint, so it may be null, unlike psSkuId and the effective time.
     */
    private Long id;

    /**
     * 外键，关联sku_id
     */
    @NotNull(message = "skuId不能为空")
    private Long psSkuId;

    /**
     * 生效时间
     */
    @JSONField(format="yyyy-MM-dd HH:mm:ss")
    @NotNull(message = "生效时间不能为空")
    private Date effectiveTime;

    /**
     * pc供价
     */
    private BigDecimal pcSupplyPrice;

    /**
     * df供价
     */
    @NotNull(message = "供货价不能为空")
    private BigDecimal dfSupplyPrice;

    /**
     * 调价说明
     */
    @Length(max = 200, message = "调价说明最大长度200")
    private String remark;

    /**
     * pc运费成本
     */
    private BigDecimal pcFreightCost;

    /**
     * df运费成本
     */
    private BigDecimal dfFreightCost;
}
