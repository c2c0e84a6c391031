package com.valsalin.ps.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Tag category tree (ps_tag_category).
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("ps_tag_category")
public class PsTagCategory extends BaseDo {

    private static final long serialVersionUID = 1L;

    /** parent id, 0 for a top-level category */
    private Long pid;

    /** category name */
    private String name;

    /** tree level */
    private Integer level;

    /** order among siblings */
    private Integer sort;

    /** 1 pending, 2 enabled, 3 disabled */
    private Integer status;

    /** names from the root joined with "-" */
    private String wholeName;
}
