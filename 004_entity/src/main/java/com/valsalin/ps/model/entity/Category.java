package com.valsalin.ps.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Goods category tree (ps_category), up to four levels.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("ps_category")
public class Category extends BaseDo {

    private static final long serialVersionUID = 1L;

    /** parent id, 0 for a top-level category */
    private Long pid;

    /** category name */
    private String name;

    /** level 1 to 4 */
    private Integer level;

    /** order among siblings */
    private Integer sort;

    /** 1 pending, 2 enabled, 3 disabled */
    private Integer status;

    /** names from the root joined with "-" */
    private String wholeName;

    /** category picture */
    private String logoUrl;

    /** category attribute code */
    private String attribute;

    /** owning store, 0 for the common tree */
    private Long psStoreId;
}
