/*
 * Maps a row of ps_spu_attribute, which links an SPU id to one category attribute id and keeps the
 * attribute name; equality covers only these fields.
 */
package com.valsalin.ps.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
@TableName("ps_spu_attribute")
public class SpuAttribute extends BaseDo {

    private static final long serialVersionUID = 1L;


    /**
     * spu id
     */
      private Long psSpuId;
    /**
     * 分类属性的ID
     */
      private Long psCategoryAttributeId;
    /**
     * 属性名称
     */
      private String attributeName;



    /**
     * Replaces Lombok's generated toString and shows only the three fields declared here.
     */
    @Override
    public String toString() {
        return "SpuAttribute(" +
            "psSpuId=" + psSpuId +
            ", psCategoryAttributeId=" + psCategoryAttributeId +
            ", attributeName=" + attributeName +
        ")";
    }
}
