/*
 * Keeps the display order of countries per store: saving replaces the store's whole set of sort
 * rows, and reads pass the store id to custom mapper queries.
 */
package com.valsalin.ps.dao.repository.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.ps.api.model.vo.StoreCountrySortVO;
import com.valsalin.ps.dao.mapper.mysql.StoreCountrySortMapper;
import com.valsalin.ps.dao.repository.StoreCountrySortService;
import com.valsalin.ps.model.dto.store.countrySort.StoreCountrySortDTO;
import com.valsalin.ps.model.entity.StoreCountrySort;

import java.util.List;
import java.util.Objects;

import org.apache.commons.compress.utils.Lists;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <pre>
 *  国家在商品中心端的展示顺序Service接口实现类
 *  </pre>
 */
@Service
public class StoreCountrySortServiceImpl extends ServiceImpl<StoreCountrySortMapper, StoreCountrySort> implements StoreCountrySortService {

    @Override
    @Transactional
    public void removeOldAndSaveNewSort(Long storeId, List<StoreCountrySort> storeCountrySorts) {
        // Removes all country sort rows of the store, then batch-saves the new ones in the same
        // transaction, so a failing save rolls back the removal and the old order remains.
        LambdaQueryWrapper<StoreCountrySort> deleteWrapper = new LambdaQueryWrapper<>();
        deleteWrapper.eq(StoreCountrySort::getPsStoreId, storeId);
        this.remove(deleteWrapper);

        this.saveBatch(storeCountrySorts);
    }

    /**
     * [根据供应商查询国家,并按照sort值进行排序]
     *
     * @param storeId [storeId]
     * @return [返回值]
     */
    @Override
    public List<StoreCountrySortDTO> selectSortByStoreId(Long storeId) {
        // A null store id yields a new empty list and skips the mapper query.
        if (Objects.isNull(storeId)) {
            return Lists.newArrayList();
        }

        List<StoreCountrySortDTO> list = baseMapper.selectSortByStoreId(storeId);

        return list;
    }

    @Override
    public List<StoreCountrySortVO> getByStoreId(Long storeId) {
        // Unlike selectSortByStoreId, this passes the store id to the mapper without a null check.
        return baseMapper.getByStoreId(storeId);
    }
}
