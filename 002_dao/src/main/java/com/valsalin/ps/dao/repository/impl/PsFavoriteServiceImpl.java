/*
 * Queries PsFavorite rows through PsFavoriteMapper: a filtered list built from optional criteria,
 * the distinct SPU ids one user saved in a store, and two mapper-defined favorite views.
 * getQueryCondition feeds queryLogDetail, while the other methods build their own conditions or
 * pass their DTO to the mapper.
 */
package com.valsalin.ps.dao.repository.impl;

import cn.hutool.core.collection.CollUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.ps.api.model.vo.PsFavoriteVO;
import com.valsalin.ps.dao.mapper.mysql.PsFavoriteMapper;
import com.valsalin.ps.dao.repository.PsFavoriteService;
import com.valsalin.ps.model.dto.favourite.PsFavoriteDTO;
import com.valsalin.ps.model.dto.favourite.QueryFavouriteLogDetailDTO;
import com.valsalin.ps.model.entity.PsFavorite;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

@Service("psFavoriteService")
public class PsFavoriteServiceImpl extends ServiceImpl<PsFavoriteMapper, PsFavorite> implements PsFavoriteService {

    @Override
    public List<PsFavorite> queryLogDetail(QueryFavouriteLogDetailDTO dto) {
        // 拼装查询条件
        LambdaQueryWrapper<PsFavorite> queryWrapper = getQueryCondition(dto);

        // No paging: every matching row is returned, and with no criteria set that is the whole
        // table.
        return baseMapper.selectList(queryWrapper);
    }

    /**
     * Every criterion is optional and all present ones are ANDed; null fields and empty lists add
     * nothing.
     */
    private LambdaQueryWrapper<PsFavorite> getQueryCondition(QueryFavouriteLogDetailDTO dto) {
        LambdaQueryWrapper<PsFavorite> queryWrapper = Wrappers.lambdaQuery(PsFavorite.class);
        if (null != dto.getStoreId()) {
            queryWrapper.eq(PsFavorite::getStoreId, dto.getStoreId());
        }
        if (null != dto.getSpuId()) {
            queryWrapper.eq(PsFavorite::getSpuId, dto.getSpuId());
        }
        if (CollUtil.isNotEmpty(dto.getCusCustomerCodeList())) {
            queryWrapper.in(PsFavorite::getCusCustomerCode, dto.getCusCustomerCodeList());
        }
        if (CollUtil.isNotEmpty(dto.getCusCustomerNameList())) {
            queryWrapper.in(PsFavorite::getCusCustomerName, dto.getCusCustomerNameList());
        }
        // Each fragment adds its own LIKE '%fragment%' condition, ANDed with the rest, so a row
        // must contain all of them: fragments "ab" and "cd" match code "xabcdx" but not "xab".
        if (CollUtil.isNotEmpty(dto.getLikeCusCustomerCodeList())) {
            for (String name : dto.getLikeCusCustomerCodeList()) {
                queryWrapper.like(PsFavorite::getCusCustomerCode, name);
            }
        }
        if (CollUtil.isNotEmpty(dto.getLikeCusCustomerNameList())) {
            for (String name : dto.getLikeCusCustomerNameList()) {
                queryWrapper.like(PsFavorite::getCusCustomerName, name);
            }
        }
        return queryWrapper;
    }

    @Override
    public List<Long> getSpuListByUserIdAndStoreId(Long userId, Long psStoreId) {
        // Only the spuId column is selected, for rows of type 1 created by this user in this
        // store.
        List<PsFavorite> list = baseMapper.selectList(Wrappers.<PsFavorite>lambdaQuery()
                .select(PsFavorite::getSpuId)
                .eq(PsFavorite::getStoreId, psStoreId)
                .eq(PsFavorite::getCreateUserId, userId)
                .eq(PsFavorite::getType, 1));
        // distinct drops repeated SPU ids and keeps the order of first occurrence.
        return list.stream().map(PsFavorite::getSpuId).distinct().collect(Collectors.toList());
    }

    @Override
    public List<PsFavoriteVO> queryFavoriteNum(PsFavoriteDTO dto) {
        return this.baseMapper.selectFavoriteNum(dto);
    }

    @Override
    public List<PsFavoriteVO> queryStoreFavDetail(PsFavoriteDTO dto) {
        // pageNum and pageSize must be non-null or intValue throws; only the returned list reaches
        // the caller, so the page's total count is not exposed.
        Page<PsFavoriteVO> page = new Page<>(dto.getPageNum().intValue(), dto.getPageSize().intValue());
        return this.baseMapper.selectStoreFavDetail(page, dto);
    }

}
