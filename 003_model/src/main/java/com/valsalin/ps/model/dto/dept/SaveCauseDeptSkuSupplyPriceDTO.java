/*
 * Carries one SKU line of a supply-price request: the SKU, its price, its effective and expiry
 * times, and an optional remark and freight cost.
 */
package com.valsalin.ps.model.dto.dept;

import com.alibaba.fastjson.annotation.JSONField;

import jakarta.validation.constraints.NotNull;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Bean Validation rejects the line when the SKU, price or either time is null; fastjson reads and
 * writes both times as yyyy-MM-dd HH:mm:ss.
 */
@Data
public class SaveCauseDeptSkuSupplyPriceDTO {

    //id
    private Long id;

    //商品skuId
    @NotNull(message = "skuId不能为空")
    private Long psSkuId;

    //供货价
    @NotNull(message = "供货价不能为空")
    private BigDecimal supplyPrice;

    //生效时间
    @NotNull(message = "生效时间不能为空")
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date effectiveTime;

    //失效时间
    @NotNull(message = "失效时间不能为空")
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date invalidTime;

    //备注
    private String remark;

    //邮寄费
    private BigDecimal freightCost;
}
