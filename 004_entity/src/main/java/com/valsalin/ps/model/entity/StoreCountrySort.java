package com.valsalin.ps.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;

/**
 * 商城国家排序对象
 */
@Data
@TableName("ps_store_country_sort")
public class StoreCountrySort extends BaseDo {
    /**
     * 商城ID
     */
    private Long psStoreId;

    /**
     * 国家ID
     */
    private Long countryId;

    /**
     * 排序号
     */
    private Integer sortNo;
}
