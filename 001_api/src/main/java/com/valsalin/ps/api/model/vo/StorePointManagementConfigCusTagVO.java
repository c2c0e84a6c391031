package com.valsalin.ps.api.model.vo;

import lombok.Data;

/**
 * 门店积分管理参数配置 适用客户标签 VO对象
 *
 **/
@Data
public class StorePointManagementConfigCusTagVO {

    /**
     * 门店id
     */
    private Long psStoreId;

    /**
     * 适用客户标签id
     */
    private Long customerTagId;

}
