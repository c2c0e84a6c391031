/*
 * Holds one product for mall4j mapping, nesting its SKUs as SkuMallFourJDTO entries and its
 * per-language texts; @Data generates accessors, equals, hashCode and toString.
 */
package com.valsalin.ps.model.dto.mall4j;

import java.math.BigDecimal;
import java.util.List;
import lombok.Data;

/**
 * @Description mall4j映射数据对象
 **/
@Data
public class SpuForMallFourJDTO {
    /**
     * This field is primitive, so it reads 0 when unset while the other fields read null.
     */
    private long t;
    private String video;
    private String pic;
    private Long psCategoryId;
    private Long psShopCategoryId;
    private Long psBrandId;
    private String psProdCode;
    private String prodName;
    private String brandName;
    private BigDecimal deliveryAmount;
    private Integer deliveryTemplateId;
    private Integer totalStocks;
    private Integer useLang;
    private Integer seq;
    private String content;
    private BigDecimal price;
    private BigDecimal oriPrice;
    /**
     * The generated equals and hashCode include these nested lists, so comparing two products also
     * compares each SKU in order.
     */
    private List<SkuMallFourJDTO> skuList;
    private List<LangMallFourJDTO> prodLangList;
}
