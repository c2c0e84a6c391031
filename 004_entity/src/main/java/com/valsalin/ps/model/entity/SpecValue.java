package com.valsalin.ps.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * One value of a spec (ps_spec_value).
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("ps_spec_value")
public class SpecValue extends BaseDo {

    private static final long serialVersionUID = 1L;

    /** ps_spec.id */
    private Long psSpecId;

    /** spec value text */
    private String value;
}
