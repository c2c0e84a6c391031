/*
 * Maps ps_brand_label through MyBatis-Plus, one label code per row for psBrandId; with callSuper
 * false, equals and hashCode use only psBrandId and label, never fields inherited from BaseDo.
 */
package com.valsalin.ps.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Label attached to a brand (ps_brand_label).
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("ps_brand_label")
public class BrandLabel extends BaseDo {

    private static final long serialVersionUID = 1L;

    /** ps_brand.id */
    private Long psBrandId;

    /** label code */
    private String label;
}
