/*
 * A client-side sku with spec value, picture paths and both prices held as strings, not
 * BigDecimal.
 */
package com.valsalin.ps.model.dto.spu;

import lombok.Data;

import java.io.Serializable;

/**
 * 客户端 sku
 */
@Data
public class SkuWithClientDTO implements Serializable {

    private Long id;
    private String specValue;
    private String counterPrice;
    private String price;
    private String pictureUrl;
    private String pictureUrlFull;
}
