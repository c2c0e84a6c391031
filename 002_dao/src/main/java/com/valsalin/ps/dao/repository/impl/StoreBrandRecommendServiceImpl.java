/*
 * Stores each store's recommended brands: the list is replaced as a whole on save, and reads go
 * either to custom mapper queries that return view objects or to a plain brand-id lookup.
 */
package com.valsalin.ps.dao.repository.impl;

import cn.hutool.core.collection.CollUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.ps.api.model.vo.StoreBrandRecommendVO;
import com.valsalin.ps.dao.mapper.mysql.StoreBrandRecommendMapper;
import com.valsalin.ps.dao.repository.StoreBrandRecommendService;
import com.valsalin.ps.model.entity.StoreBrandRecommend;

import java.util.Collections;
import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class StoreBrandRecommendServiceImpl extends ServiceImpl<StoreBrandRecommendMapper, StoreBrandRecommend> implements StoreBrandRecommendService {

    @Override
    @Transactional
    public void removeOldAndSaveNewSort(Long storeId, List<StoreBrandRecommend> storeBrandRecommends) {
        // Removes every recommendation of the store first and then saves the new list in one
        // transaction, so a failed save leaves the old rows in place; a null or empty list just
        // clears the store.
        LambdaQueryWrapper<StoreBrandRecommend> deleteWrapper = new LambdaQueryWrapper<>();
        deleteWrapper.eq(StoreBrandRecommend::getPsStoreId, storeId);
        this.remove(deleteWrapper);

        if (CollUtil.isNotEmpty(storeBrandRecommends)) {
            this.saveBatch(storeBrandRecommends);
        }
    }

    @Override
    public List<StoreBrandRecommendVO> getByStoreId(Long storeId) {
        return baseMapper.getByStoreId(storeId);
    }

    @Override
    public List<StoreBrandRecommendVO> queryForClient(Long userId, Long storeId, List<Long> shelfBrandIds) {
        // A null or empty shelf brand list returns an empty list without calling the mapper.
        if(CollUtil.isEmpty(shelfBrandIds)){
            return Collections.emptyList();
        }
        return baseMapper.queryForClient(userId, storeId, shelfBrandIds);
    }

    @Override
    public List<StoreBrandRecommend> getByBrandIds(List<Long> brandIds) {
        // Returns recommendation rows of the listed brands across all stores, since no store
        // condition is added.
        LambdaQueryWrapper<StoreBrandRecommend> wrapper = new LambdaQueryWrapper<>();
        wrapper.in(StoreBrandRecommend::getPsBrandId, brandIds);
        return this.list(wrapper);
    }
}
