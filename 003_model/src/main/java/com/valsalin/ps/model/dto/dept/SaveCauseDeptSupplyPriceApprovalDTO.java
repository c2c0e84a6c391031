package com.valsalin.ps.model.dto.dept;

import jakarta.validation.Valid;
import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;
import lombok.Data;

import java.util.List;

/**
 * 事业部供货价审批 dto
 */

@Data
public class SaveCauseDeptSupplyPriceApprovalDTO {

    //id
    private Long id;

    //适用事业部集合
    @NotNull(message = "适用事业部不能为空")
    @Size(min = 1, message = "适用事业部不能为空")
    private List<Long> mdmCauseDeptIdList;

    //类型
    @NotBlank(message = "类型不能为空")
    private String type;

    //备注
    private String remark;

    // 是否提交
    @NotNull(message = "是否提交不能为空")
    private Integer isSubmit;

    //商品明细集合
    @NotNull(message = "商品明细不能为空")
    @Valid
    @Size(min = 1, message = "商品明细不能为空")
    private List<SaveCauseDeptSkuSupplyPriceDTO> causeDeptSkuSupplyPriceList;

    //钉钉部门id
    private String dingDingDeptId;
}
