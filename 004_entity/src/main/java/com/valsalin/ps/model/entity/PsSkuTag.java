/*
 * Maps one row of the ps_sku_tag table, which links a SKU, its SPU and a tag by id.
 */
package com.valsalin.ps.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;

@Data
@TableName("ps_sku_tag")
public class PsSkuTag extends BaseDo {
    /**
     * 商品ID
     */
    private Long psSkuId;

    /**
     * 商品ID
     */
    private Long psSpuId;

    /**
     * 标签ID
     */
    private Long psTagId;
}
