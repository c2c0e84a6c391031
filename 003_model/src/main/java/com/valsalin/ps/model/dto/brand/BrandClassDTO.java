/*
 * Carries a brand class's id, name and status as one serializable request object.
 */
package com.valsalin.ps.model.dto.brand;

import lombok.Data;

import java.io.Serializable;

/**
 * 品牌分类
 */
@Data
public class BrandClassDTO implements Serializable {

    private Long id;
    private String name;
    private String status;
}
