/*
 * Pairs a sku id with an integer serial number, serializable, with Lombok-generated accessors.
 */
package com.valsalin.ps.model.dto.spu;

import lombok.Data;

import java.io.Serializable;

@Data
public class PsSkuIdSerialNoDTO implements Serializable {

    private Long skuId;
    private Integer serialNo;
}
