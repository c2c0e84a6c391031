package com.valsalin.ps.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Goods unit (ps_unit).
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("ps_unit")
public class Unit extends BaseDo {

    private static final long serialVersionUID = 1L;

    /** unit code */
    private String code;

    /** unit name */
    private String name;

    /** 1 pending, 2 enabled, 3 disabled */
    private Integer status;
}
