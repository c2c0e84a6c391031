/*
 * Pairs a brand id with an integer serial number, serializable, with Lombok-generated accessors.
 */
package com.valsalin.ps.model.dto.spu;

import lombok.Data;

import java.io.Serializable;

@Data
public class PsBrandIdSerialNoDTO implements Serializable {

    private Long brandId;
    private Integer serialNo;
}
