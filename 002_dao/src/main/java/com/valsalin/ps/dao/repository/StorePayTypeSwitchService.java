/*
 * Declares the service contract for store payment-type switch records, on top of MyBatis-Plus
 * generic CRUD, with lookups by a single store or by several stores.
 */
package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.model.entity.StorePayTypeSwitch;

import java.util.List;

/**
 * <p>
 *  服务类
 * </p>
 *
 */
public interface StorePayTypeSwitchService extends IService<StorePayTypeSwitch> {

    /**
     * 查询店铺付款配置
     *
     * @param storeId 店铺ID
     * @return 付款配置
     */
    List<StorePayTypeSwitch> selectStorePayTypeSwitchByStoreId(Long storeId);

    /**
     * Multi-store form of the lookup above, returning one flat List rather than one list per
     * store.
     */
    List<StorePayTypeSwitch> selectStorePayTypeSwitchByStoreIdList(List<Long> storeIds);
}
