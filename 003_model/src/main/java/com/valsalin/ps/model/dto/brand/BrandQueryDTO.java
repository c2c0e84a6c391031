/*
 * Bundles optional brand query filters; boxed fields stay null when a caller leaves them unset.
 */
package com.valsalin.ps.model.dto.brand;

import lombok.Data;

@Data
public class BrandQueryDTO {

    /**
     * 查询指定品牌列表
     */
    private Boolean isFocusPage;

    /**
     * 品牌ID
     */
    private Long brandId;

    /**
     * 品牌来源
     */
    private String sourceType;

    /**
     * 店铺ID
     */
    private Long storeId;
}
