/*
 * Request for a batch tag update, which Bean Validation rejects when either id list is null or
 * empty.
 */
package com.valsalin.ps.model.dto.sku;

import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;
import lombok.Data;

import java.util.List;

/**
 * 更新标签请求DTO
 */
@Data
public class UpdateTagDTO {

    // sku ID列表
    @NotNull(message = "sku不能为空")
    @Size(min = 1, message = "sku不能为空")
    private List<Long> psSkuIdList;

    // 标签列表
    @NotNull(message = "标签不能为空")
    @Size(min = 1, message = "标签不能为空")
    private List<Long> psTagIdList;

    // 店铺ID
    private Long psStoreId;

    /**
     * Has no constraint, so it may be null.
     */
    private String purchaseMode;
}
