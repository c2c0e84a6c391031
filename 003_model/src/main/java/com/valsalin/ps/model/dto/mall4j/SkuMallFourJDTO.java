/*
 * Holds one SKU's fields for mapping to mall4j; Lombok's @Data generates getters, setters, equals,
 * hashCode and toString over all of them.
 */
package com.valsalin.ps.model.dto.mall4j;

import java.math.BigDecimal;
import java.util.List;
import lombok.Data;

/**
 * @Description mall4j映射数据对象
 **/
@Data
public class SkuMallFourJDTO {
    private Long skuId;
    /**
     * Money and measures use BigDecimal, which avoids binary rounding; every field here starts as
     * null, since none has an initializer.
     */
    private BigDecimal price;
    private BigDecimal oriPrice;
    private Integer stocks;
    private String properties;
    private String psSkuCode;
    private String partyCode;
    private String skuName;
    private String prodName;
    private BigDecimal weight;
    private BigDecimal volume;
    private Integer status;
    private String stockWarning;
    private String pic;
    private List<LangMallFourJDTO> skuLangList;
}
