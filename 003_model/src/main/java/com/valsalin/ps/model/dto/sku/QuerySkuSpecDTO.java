package com.valsalin.ps.model.dto.sku;

import lombok.Data;

/**
 * 商品sku自定义规格表
 *
 */
@Data
public class QuerySkuSpecDTO {

    /**
     * 规格ID
     */
    private Long psSkuId;

    /**
     * 属性规格
     */
    private Long psSpecId;

    /**
     * 属性名
     */
    private String psSpecName;

    /**
     * 属性值ID
     */
    private Long psSpecValueId;

    /**
     * 属性值名
     */
    private String psSpecValue;


}
