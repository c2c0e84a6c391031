/*
 * Carries the requested image width and height for a brand query.
 */
package com.valsalin.ps.model.dto.brand;

import lombok.Data;

import java.io.Serializable;

/**
 * 小程序品牌查询
 */
@Data
public class BrandMiniAppQueryDTO implements Serializable {

    private Integer imageWide;
    private Integer imageHigh;
}
