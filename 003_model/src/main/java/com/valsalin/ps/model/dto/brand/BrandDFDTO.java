/*
 * One option row of a brand selection list, holding id, code and value.
 */
package com.valsalin.ps.model.dto.brand;

import lombok.Data;

import java.io.Serializable;

/**
 * 品牌下拉项
 */
@Data
public class BrandDFDTO implements Serializable {

    private Long id;
    private String code;
    private String value;
}
