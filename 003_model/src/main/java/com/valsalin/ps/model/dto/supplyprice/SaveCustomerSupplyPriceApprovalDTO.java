/*
 * Holds a request to save a customer supply price application. Bean Validation rejects it if the
 * customer list or the SKU line list is null or empty, the type is blank, or the submit flag is
 * null. @Valid also checks each line's own constraints.
 */
package com.valsalin.ps.model.dto.supplyprice;

import jakarta.validation.Valid;
import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;
import lombok.Data;

import java.util.List;

/**
 * desc: 保存供价申请单
 *
 */
@Data
public class SaveCustomerSupplyPriceApprovalDTO {
    /**
     * Carries no constraint, so it may be null.
     */
    private Long id;

    /**
     * 客户ID
     */
    @NotNull(message = "适用客户不能为空")
    @Size(min = 1, message = "适用客户不能为空")
    private List<Long> cusCustomerIdList;
    /**
     * 备注
     */
    private String remark;
    /**
     * 是否提交
     */
    @NotNull(message = "是否提交不能为空")
    private Integer isSubmit;
    /**
     * 类型
     */
    @NotBlank(message = "类型不能为空")
    private String type;
    /**
     * 商品明细
     */
    @Valid
    @NotNull(message = "商品明细不能为空")
    @Size(min = 1, message = "商品明细不能为空")
    private List<SaveCustomerSkuSupplyPriceDTO> customerSkuSupplyPriceList;
    /**
     * 钉钉部门ID
     */
    private Long dingDingDeptId;
}
