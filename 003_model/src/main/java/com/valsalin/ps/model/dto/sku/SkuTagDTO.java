/*
 * Slim tag view for a sku: just id, name and color.
 */
package com.valsalin.ps.model.dto.sku;

import lombok.Data;

import java.io.Serializable;

/**
 * sku 标签
 */
@Data
public class SkuTagDTO implements Serializable {

    private Long id;
    private String name;
    private String color;
}
