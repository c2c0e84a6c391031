/*
 * Resolves per-store product aliases keyed by store id and spu id. Single lookups go through
 * getBySpuId, which getAliasBySpuId unwraps to the alias string. Batch lookups go through
 * getBySpuIds, which getAliasBySpuIds and getMapBySpuIds turn into maps keyed by spu id. Every
 * method returns null or an empty collection when the store id or spu ids are missing, without
 * touching the database.
 */
package com.valsalin.ps.dao.repository.impl;

import cn.hutool.core.collection.CollUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.valsalin.ps.dao.mapper.mysql.PsStoreSpuAliasMapper;
import com.valsalin.ps.dao.repository.PsStoreSpuAliasService;
import com.valsalin.ps.model.entity.PsStoreSpuAlias;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 店铺商品别名 服务实现类
 * </p>
 */
@Service("psStoreSpuAliasService")
public class PsStoreSpuAliasServiceImpl extends ServiceImpl<PsStoreSpuAliasMapper, PsStoreSpuAlias> implements PsStoreSpuAliasService {

    @Override
    public String getAliasBySpuId(Long storeId, Long spuId) {
        PsStoreSpuAlias psStoreSpuAlias = getBySpuId(storeId, spuId);
        if(psStoreSpuAlias!=null) {
        	return psStoreSpuAlias.getSpuAlias();
        }
        return null;
    }

    @Override
    public PsStoreSpuAlias getBySpuId(Long storeId, Long spuId) {
    	if(storeId!=null && spuId!=null) {
    		LambdaQueryWrapper<PsStoreSpuAlias> lw = Wrappers.lambdaQuery(PsStoreSpuAlias.class)
        			.eq(PsStoreSpuAlias::getPsStoreId,storeId)
        			.eq(PsStoreSpuAlias::getPsSpuId,spuId);
    		// LIMIT 1 keeps selectOne from failing when more than one row matches the pair; with
    		// no ORDER BY, the database decides which row comes back.
    		lw.last("LIMIT 1");
            return baseMapper.selectOne(lw);
    	}
    	return null;

    }

    @Override
    public List<PsStoreSpuAlias> getBySpuIds(Long storeId, List<Long> spuIds) {
    	// A null store or an empty id list yields a new empty list, so callers can iterate the
    	// result without a null check.
    	if(storeId==null||CollUtil.isEmpty(spuIds)) {
    		return Lists.newArrayList();
    	}
		List<PsStoreSpuAlias> aliasList = baseMapper.selectList(Wrappers.lambdaQuery(PsStoreSpuAlias.class)
				.eq(PsStoreSpuAlias::getPsStoreId,storeId)
				.in(PsStoreSpuAlias::getPsSpuId, spuIds));
    	return aliasList;
    }

    @Override
    public Map<Long, String> getAliasBySpuIds(Long storeId, List<Long> spuIds) {
    	if(storeId==null||CollUtil.isEmpty(spuIds)) {
    		return Maps.newHashMap();
    	}
    	List<PsStoreSpuAlias> aliasList = getBySpuIds(storeId, spuIds);

    	// The first row is kept when two rows share a spu id, and a null alias value is kept as null.
    	Map<Long, String> aliasMap = Maps.newHashMap();
    	// A HashMap is filled directly because Collectors.toMap rejects null values. Spu ids with
    	// no alias row are absent from the map.
    	aliasList.forEach(po -> aliasMap.putIfAbsent(po.getPsSpuId(), po.getSpuAlias()));
    	return aliasMap;
    }

    @Override
    public Map<Long, PsStoreSpuAlias> getMapBySpuIds(Long storeId, List<Long> spuIds) {
    	if(storeId==null||CollUtil.isEmpty(spuIds)) {
    		return Maps.newHashMap();
    	}
    	List<PsStoreSpuAlias> aliasList = getBySpuIds(storeId, spuIds);

    	// The first row is kept when two rows share a spu id.
    	return aliasList.stream().collect(Collectors.toMap(PsStoreSpuAlias::getPsSpuId, po -> po, (a, b) -> a));
    }
}
