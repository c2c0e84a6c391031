/*
 * Carries the msg returned for one sku, given by its code and name.
 */
package com.valsalin.ps.model.dto.spu;

import lombok.Data;

import java.io.Serializable;

/**
 * wms 推送结果
 */
@Data
public class WmsDTO implements Serializable {

    private String skuCode;
    private String skuName;
    private String msg;
}
