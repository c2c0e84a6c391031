/*
 * Reads the payment-type switch rows of stores, either for one store id or for a list of ids.
 */
package com.valsalin.ps.dao.repository.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.ps.dao.mapper.mysql.StorePayTypeSwitchMapper;
import com.valsalin.ps.dao.repository.StorePayTypeSwitchService;
import com.valsalin.ps.model.entity.StorePayTypeSwitch;

import java.util.Collections;
import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class StorePayTypeSwitchServiceImpl extends ServiceImpl<StorePayTypeSwitchMapper, StorePayTypeSwitch> implements StorePayTypeSwitchService {

    @Override
    public List<StorePayTypeSwitch> selectStorePayTypeSwitchByStoreId(Long storeId) {
        // Returns every switch row of the store, or an empty list when it has none.
        LambdaQueryWrapper<StorePayTypeSwitch> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(StorePayTypeSwitch::getPsStoreId, storeId);
        return list(wrapper);
    }

    @Override
    public List<StorePayTypeSwitch> selectStorePayTypeSwitchByStoreIdList(List<Long> storeIdList) {
        // A null or empty id list returns an empty list without querying.
        if (storeIdList == null || storeIdList.isEmpty()) {
            return Collections.emptyList();
        }
        LambdaQueryWrapper<StorePayTypeSwitch> wrapper = new LambdaQueryWrapper<>();
        // Matches rows of any listed store in one IN query; ids [1,2] return the rows of both
        // stores together in one list.
        wrapper.in(StorePayTypeSwitch::getPsStoreId, storeIdList);
        return list(wrapper);
    }
}
