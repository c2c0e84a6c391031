/*
 * A brand entry for subscribing, with country, first letter, a Long qty, and the logo as logoUrl
 * and logoUrlFull.
 */
package com.valsalin.ps.model.dto.spu;

import lombok.Data;

import java.io.Serializable;

/**
 * 品牌订阅
 */
@Data
public class BrandSubscribeDTO implements Serializable {

    private Long brandId;
    private String brandName;
    private String logoUrl;
    private String logoUrlFull;
    private String countryName;
    private String firstLetter;
    private Long qty;
    private Long countryId;
}
