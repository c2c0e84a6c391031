/*
 * Keeps a user's followed brands per store and logs every follow or unfollow in a history table.
 * Each write changes the follow rows and then saves the history through the injected history
 * service within one transaction, so both tables change together. Reads check or list follow rows
 * by user, store and brand, or pass DTO filters to custom mapper queries that return view objects.
 */
package com.valsalin.ps.dao.repository.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.ps.api.model.vo.StoreBrandFocusVO;
import com.valsalin.ps.dao.mapper.mysql.StoreBrandFocusMapper;
import com.valsalin.ps.dao.repository.PsStoreBrandFocusHistoryService;
import com.valsalin.ps.dao.repository.StoreBrandFocusService;
import com.valsalin.ps.model.dto.store.brandFocus.StoreBrandFocusPageQueryDTO;
import com.valsalin.ps.model.dto.store.brandFocus.StoreBrandFocusQueryDTO;
import com.valsalin.ps.model.entity.PsStoreBrandFocusHistory;
import com.valsalin.ps.model.entity.StoreBrandFocus;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@RequiredArgsConstructor
public class StoreBrandFocusServiceImpl extends ServiceImpl<StoreBrandFocusMapper, StoreBrandFocus> implements StoreBrandFocusService {

    private final PsStoreBrandFocusHistoryService storeBrandFocusHistoryService;

    /**
     * Saves the follow row and its history entry together; if the history save throws a runtime
     * exception, the transaction rolls the new follow row back too.
     */
    @Override
    @Transactional
    public void focus(StoreBrandFocus psStoreBrandFocus, PsStoreBrandFocusHistory psStoreBrandFocusHistory) {
        this.save(psStoreBrandFocus);
        storeBrandFocusHistoryService.save(psStoreBrandFocusHistory);
    }

    @Override
    @Transactional
    public void cancelFocus(Long userId, Long storeId, Long brandId, PsStoreBrandFocusHistory psStoreBrandFocusHistory) {
        // Removes every follow row matching user, brand and store; the history entry passed in is
        // saved afterwards even when no row matched.
        LambdaQueryWrapper<StoreBrandFocus> deleteWrapper = new LambdaQueryWrapper<>();
        deleteWrapper.eq(StoreBrandFocus::getUserId, userId)
                .eq(StoreBrandFocus::getPsBrandId, brandId)
                .eq(StoreBrandFocus::getPsStoreId, storeId);
        this.remove(deleteWrapper);
        // 记录删除历史
        storeBrandFocusHistoryService.save(psStoreBrandFocusHistory);
    }

    @Override
    @Transactional
    public void batchCancelFocus(Long userId, Long storeId, List<Long> brandIds, List<PsStoreBrandFocusHistory> psStoreBrandFocusHistories) {
        // Matches brand ids with IN: brandIds [3,5] removes the user's follows of brands 3 and 5
        // in this store, then batch-saves the given history entries.
        LambdaQueryWrapper<StoreBrandFocus> deleteWrapper = new LambdaQueryWrapper<>();
        deleteWrapper.eq(StoreBrandFocus::getUserId, userId)
                .in(StoreBrandFocus::getPsBrandId, brandIds)
                .eq(StoreBrandFocus::getPsStoreId, storeId);
        this.remove(deleteWrapper);
        // 记录删除历史
        storeBrandFocusHistoryService.saveBatch(psStoreBrandFocusHistories);
    }

    @Override
    @Transactional
    public void cancelAllFocus(Long userId, Long storeId, List<PsStoreBrandFocusHistory> psStoreBrandFocusHistories) {
        // Drops the brand condition, so all of the user's follows in this store are removed before
        // the history entries are batch-saved.
        LambdaQueryWrapper<StoreBrandFocus> deleteWrapper = new LambdaQueryWrapper<>();
        deleteWrapper.eq(StoreBrandFocus::getUserId, userId).eq(StoreBrandFocus::getPsStoreId, storeId);
        this.remove(deleteWrapper);
        storeBrandFocusHistoryService.saveBatch(psStoreBrandFocusHistories);
    }

    /**
     * 判断品牌是否关注
     *
     * @param userId
     * @param storeId
     * @param brandId
     */
    @Override
    public boolean isFocus(Long userId, Long storeId, Long brandId) {
        // Uses getOne, so it expects at most one follow row per user, store and brand; more than
        // one match makes getOne raise an error rather than return true.
        LambdaQueryWrapper<StoreBrandFocus> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(StoreBrandFocus::getUserId, userId)
                .eq(StoreBrandFocus::getPsBrandId, brandId)
                .eq(StoreBrandFocus::getPsStoreId, storeId);
        return ObjectUtil.isNotNull(this.getOne(wrapper));
    }

    @Override
    public boolean isFocus(Long userId, Long storeId, List<Long> brandIds) {
        // True when the user follows at least one of the listed brands in the store; brandIds
        // [3,5] with only brand 5 followed returns one row and so true.
        LambdaQueryWrapper<StoreBrandFocus> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(StoreBrandFocus::getUserId, userId)
                .in(StoreBrandFocus::getPsBrandId, brandIds)
                .eq(StoreBrandFocus::getPsStoreId, storeId);
        return CollUtil.isNotEmpty(this.list(wrapper));
    }

    @Override
    public List<StoreBrandFocus> queryByUserAndStore(Long userId, Long storeId) {
        LambdaQueryWrapper<StoreBrandFocus> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(StoreBrandFocus::getUserId, userId)
                .eq(StoreBrandFocus::getPsStoreId, storeId);

        return this.list(wrapper);
    }

    @Override
    public List<StoreBrandFocusVO> query(StoreBrandFocusQueryDTO dto) {
        return baseMapper.query(dto);
    }

    @Override
    public Page<StoreBrandFocusVO> queryPage(StoreBrandFocusPageQueryDTO dto) {
        // The page object carries pageNum and pageSize into the mapper query; pageNum 2 with
        // pageSize 10 asks for rows 11 to 20.
        Page<StoreBrandFocusVO> page = new Page<>(dto.getPageNum(), dto.getPageSize());
        return baseMapper.query(page, dto);
    }
}
