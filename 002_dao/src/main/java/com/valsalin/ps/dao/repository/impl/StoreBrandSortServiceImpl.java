/*
 * Keeps the display order of brands per store: saving replaces the store's whole set of sort rows,
 * and reads pass the store id to custom mapper queries.
 */
package com.valsalin.ps.dao.repository.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.ps.api.model.vo.StoreBrandSortVO;
import com.valsalin.ps.dao.mapper.mysql.StoreBrandSortMapper;
import com.valsalin.ps.dao.repository.StoreBrandSortService;
import com.valsalin.ps.model.dto.store.brandSort.StoreBrandSortDTO;
import com.valsalin.ps.model.entity.StoreBrandSort;

import java.util.List;
import java.util.Objects;

import org.apache.commons.compress.utils.Lists;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <pre>
 *  品牌在商品中心端的展示顺序Service接口实现类
 *  </pre>
 */
@Service
public class StoreBrandSortServiceImpl extends ServiceImpl<StoreBrandSortMapper, StoreBrandSort> implements StoreBrandSortService {

    @Override
    @Transactional
    public void removeOldAndSaveNewSort(Long storeId, List<StoreBrandSort> storeBrandSorts) {
        // Removes all sort rows of the store, then batch-saves the new ones in the same
        // transaction, so a failing save rolls back the removal and the old order remains.
        LambdaQueryWrapper<StoreBrandSort> deleteWrapper = new LambdaQueryWrapper<>();
        deleteWrapper.eq(StoreBrandSort::getPsStoreId, storeId);
        this.remove(deleteWrapper);

        this.saveBatch(storeBrandSorts);
    }

    /**
     * [根据供应商查询品牌,并按照sort值进行排序]
     *
     * @param storeId [storeId]
     * @return [返回值]
     */
    @Override
    public List<StoreBrandSortDTO> selectSortByStoreId(Long storeId) {
        // A null store id yields a new empty list and skips the mapper query.
        if (Objects.isNull(storeId)) {
            return Lists.newArrayList();
        }

        List<StoreBrandSortDTO> list = baseMapper.selectSortByStoreId(storeId);

        return list;
    }

    @Override
    public List<StoreBrandSortVO> getByStoreId(Long storeId) {
        // Unlike selectSortByStoreId, this passes the store id to the mapper without a null check.
        return baseMapper.getByStoreId(storeId);
    }
}
