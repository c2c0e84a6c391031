/*
 * Maps one row of ps_sku_bar_code, tying a barcode string and a type code to a SKU id.
 */
package com.valsalin.ps.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;

@Data
@TableName("ps_sku_bar_code")
public class SkuBarCode extends BaseDo {
    private Long psSkuId;

    private String barCode;

    private Integer skuType;
}
