/*
 * One MallFourJ language entry, tagged with an Integer lang and its langName; the name, text and
 * id fields are all boxed, so any left unset stays null.
 */
package com.valsalin.ps.model.dto.mall4j;

import lombok.Data;

import java.io.Serializable;

/**
 * MallFourJ 多语言项
 */
@Data
public class LangMallFourJDTO implements Serializable {

    private Integer lang;
    private String langName;
    private String name;
    private String prodName;
    private String skuName;
    private String properties;
    private String content;
    private String brief;
    private Long brandId;
    private Long categoryId;
    private String categoryName;
    private Long propId;
    private String propName;
    private String propValue;
}
