/*
 * Holds three SkuVO lists for category, brand and country; none is initialized, so each is null
 * until set.
 */
package com.valsalin.ps.api.model.vo;

import lombok.Data;

import java.util.List;

@Data
public class SkuClassificationVO {
    private List<SkuVO> psCategoryList;
    private List<SkuVO> psBrandList;
    private List<SkuVO> countryList;
}
