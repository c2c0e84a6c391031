package com.valsalin.ps.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;

/**
 * <p>
 * PsFavorite
 * </p>
 */
@Data
@TableName("ps_favorite")
public class PsFavorite extends BaseDo {
    /**
     * sys_store
     */
    private Long storeId;

    /**
     * 店铺名称
     */
    private String storeName;

    /**
     * cus_customer
     */
    private Long cusCustomerId;

    /**
     * 客户编码
     */
    private String cusCustomerCode;

    /**
     * 客户名称
     */
    private String cusCustomerName;

    /**
     * ps_sj_spu
     */
    private Long spuId;

    /**
     * 款式编码
     */
    private String spuCode;

    /**
     * 类型 0全局--（ps_platform_spu  ps_platform_sku） 1POP--(ps_spu  ps_sku)
     */
    private Integer type;

}
