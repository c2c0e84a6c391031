package com.valsalin.ps.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Brand class (ps_brand_class); brands point at it by brandClassId.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("ps_brand_class")
public class BrandClass extends BaseDo {

    private static final long serialVersionUID = 1L;

    /** class name */
    private String name;

    /** StatusEnums code as text */
    private String status;
}
