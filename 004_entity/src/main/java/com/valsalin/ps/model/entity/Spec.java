package com.valsalin.ps.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Spec (ps_spec); its values are SpecValue rows.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("ps_spec")
public class Spec extends BaseDo {

    private static final long serialVersionUID = 1L;

    /** spec name */
    private String name;

    /** 1 pending, 2 enabled, 3 disabled */
    private Integer status;
}
