/*
 * Pairs a SKU id with one spec and its value, each given by id and by text.
 */
package com.valsalin.ps.api.model.vo.spu;

import lombok.Data;

@Data
public class SkuSpecVO {

    private  Long psSkuId;
    private Long psSpecId;
    private String psSpecName;
    private  Long psSpecValueId;
    private String psSpecValue;

}
