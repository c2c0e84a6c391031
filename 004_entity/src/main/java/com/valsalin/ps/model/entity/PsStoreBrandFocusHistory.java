/*
 * Maps one row of ps_store_brand_focus_history: the operation type code plus the user, brand and
 * store ids it concerns; Lombok supplies accessors, and equals/hashCode skip BaseDo's fields.
 */
package com.valsalin.ps.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * History of brand focus and cancel operations (ps_store_brand_focus_history).
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("ps_store_brand_focus_history")
public class PsStoreBrandFocusHistory extends BaseDo {

    private static final long serialVersionUID = 1L;

    /** StoreBrandFocusOperateTypeEnum code */
    private Integer type;

    private Long userId;

    private Long psBrandId;

    private Long psStoreId;
}
