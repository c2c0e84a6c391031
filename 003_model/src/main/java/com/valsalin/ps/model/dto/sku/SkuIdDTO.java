/*
 * Wraps a list of sku ids so several can be passed at once.
 */
package com.valsalin.ps.model.dto.sku;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * sku id 列表
 */
@Data
public class SkuIdDTO implements Serializable {

    private List<Long> psSkuIds;
}
