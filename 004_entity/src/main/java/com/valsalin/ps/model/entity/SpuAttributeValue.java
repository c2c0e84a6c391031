/*
 * Maps a row of ps_spu_attribute_value, which holds one value of an SPU attribute row and the
 * category attribute value id it refers to. Generated equality and toString use only these three
 * fields.
 */
package com.valsalin.ps.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
@TableName("ps_spu_attribute_value")
public class SpuAttributeValue extends BaseDo {

    private static final long serialVersionUID = 1L;

    /**
     * spu 属性表Id
     */
      private Long psSpuAttributeId;

    /**
     * 属性值
     */
      private String attributeValue;

    /**
     * 分类属性值ID
     */
      private Long psCategoryAttributeValueId;

}
