/*
 * Identifies one supply-price record by id and SKU id and gives its new expiry time, which
 * fastjson reads as yyyy-MM-dd HH:mm:ss.
 */
package com.valsalin.ps.model.dto.supplyprice;

import com.alibaba.fastjson.annotation.JSONField;

import jakarta.validation.constraints.NotNull;

import java.util.Date;

import lombok.Data;

@Data
public class PostponeDTO {

    @NotNull(message = "id不能为空")
    private Long id;
    @NotNull(message = "skuId不能为空")
    private Long psSkuId;

    /**
     * 失效时间
     */
    @NotNull(message = "失效时间不能为空")
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date invalidTime;
}
