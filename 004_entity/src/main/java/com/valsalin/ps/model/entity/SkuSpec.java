/*
 * Maps one row of ps_sku_spec: one spec name/value pair on a SKU, holding both ids and their text
 * copies, with Lombok @Data generating the accessors.
 */
package com.valsalin.ps.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;

@Data
@TableName("ps_sku_spec")
public class SkuSpec extends BaseDo {

/**
 * Fixed serialization version, as in SkuShelf.
 */
private static final long serialVersionUID=1L;

    /**
     * ps_sku商品ID
     */
    private Long psSkuId;

    /**
     * ps_spec_id
     */
    private Long psSpecId;

    /**
     * 商品规格名
     */
    private String psSpecName;

    /**
     * ps_spec_value_id
     */
    private Long psSpecValueId;

    /**
     * 规格值
     */
    private String psSpecValue;

}
