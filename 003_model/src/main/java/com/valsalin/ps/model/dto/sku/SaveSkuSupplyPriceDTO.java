/*
 * Carries supply-price settings for selected SKUs, plus an optional approval-submission flag and
 * DingTalk department id.
 */
package com.valsalin.ps.model.dto.sku;

import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;
import lombok.Data;

import java.util.List;

@Data
public class SaveSkuSupplyPriceDTO {

    /**
     * ps_sku已选 具体商品供价设置信息
     */
    @NotNull(message = "供货价信息不能为空")
    @Valid
    @Size(min = 1, message = "供货价信息不能为空")
    private List<SkuSupplyDTO> skuSupplyList;

    /**
     * 是否提交审批：0否，1是
     */
    private Integer isSubmit;

    /**
     * 钉钉部门id
     */
    private String dingDingDeptId;

}
