/*
 * Pairs a product property ID with its per-language value entries; Lombok generates the accessors.
 */
package com.valsalin.ps.model.dto.mall4j;

import java.util.List;

import lombok.Data;

@Data
public class ProdPropValuesDTO {
    //商品属性值Id
    private Long propId;
    //商品属性值国际化集合
    private List<LangMallFourJDTO> prodPropValueLangList;
}
