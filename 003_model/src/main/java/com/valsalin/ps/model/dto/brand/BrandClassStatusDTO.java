/*
 * Carries only a list of brand class ids, so one request covers several classes.
 */
package com.valsalin.ps.model.dto.brand;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 品牌分类 id 列表
 */
@Data
public class BrandClassStatusDTO implements Serializable {

    private List<Long> ids;
}
