/*
 * Lombok data holder pairing a brand's id, names, country, letters and logos with a Long quantity.
 */
package com.valsalin.ps.api.model.vo;

import lombok.Data;

@Data
public class StoreBrandRecmonnedVO {

    private String brandName;
    private Long qty;
    private Long brandId;
    private String countryName;
    private String letters;
    private String logoUrl;
    private String logoUrlFull;
    private String englishName;

}
