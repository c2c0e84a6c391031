/*
 * Maps a ps_brand_category row that pairs a brand id with one category id, so each category of a
 * brand takes its own row.
 */
package com.valsalin.ps.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;

/**
 * <p>
 * 品牌下的经营类目
 * </p>
 */
@Data
@TableName("ps_brand_category")
public class BrandCategory extends BaseDo {

    private static final long serialVersionUID = 1L;

    private Long psBrandId;

    private Long psCategoryId;

}
