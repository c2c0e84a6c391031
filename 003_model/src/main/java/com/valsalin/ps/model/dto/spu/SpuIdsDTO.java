package com.valsalin.ps.model.dto.spu;

import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;
import lombok.Data;

import java.util.List;

/**
 * <p>
 * 商品集合
 * </p>
 */
@Data
public class SpuIdsDTO {

    /**
     * 商品id
     */
    @NotNull(message = "商品id不能为空")
    @Size(min = 1, message = "商品id不能为空")
    private List<Long> psSpuIds;

    /**
     * 人员id
     */
    private List<String> ownerCodeList;

    /**
     * 部门id
     */
    private Long dingDingDeptId;

}
