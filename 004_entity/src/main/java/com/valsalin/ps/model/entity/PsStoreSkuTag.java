/*
 * Maps one row of ps_store_sku_tag, linking a tag id to a store, SKU and SPU, with purchaseMode
 * held here as a String.
 */
package com.valsalin.ps.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;

@Data
@TableName("ps_store_sku_tag")
public class PsStoreSkuTag extends BaseDo {

    private Long psStoreId;

    private Long psSkuId;

    private Long psSpuId;

    private Long psTagId;

    private String purchaseMode;

}
