package com.valsalin.ps.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;

/**
 * 店铺品牌排序对象
 */
@Data
@TableName("ps_store_brand_sort")
public class StoreBrandSort extends BaseDo {
    /**
     * 商城ID
     */
    private Long psStoreId;

    /**
     * 品牌ID
     */
    private Long psBrandId;

    /**
     * 排序号
     */
    private Integer sortNo;
}
