/*
 * Carries a SPU's detail text, SKU list and picture list for a single update request.
 */
package com.valsalin.ps.model.dto.spu;

import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;
import lombok.Data;

import java.util.List;

/**
 * 商品图文详情dto
 */
@Data
public class UpdateDetailsDTO {

    /**
     * spu
     */
    private Long spuId;

    /**
     * 详情数据
     */
    private String details;

    /**
     * skuList
     */
    private List<SkuLogoDTO> skuList;

    @Valid
    @NotNull(message = "商品图片不能为空")
    @Size(min = 1, message = "商品图片不能为空")
    private List<SpuPictureDTO> spuPictureList;
}
