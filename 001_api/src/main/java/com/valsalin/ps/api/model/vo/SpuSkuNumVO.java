/*
 * Holds two Long counts that start at zero, so unset counts read 0, not null.
 */
package com.valsalin.ps.api.model.vo;

import lombok.Data;

@Data
public class SpuSkuNumVO {
    private Long spuNum=0l;
    private Long skuNum=0l;

}
