/*
 * Reads shelf rows, which tie a SKU to a store, a category and a shelf status, through
 * MyBatis-Plus. The counting and brand queries are forwarded to custom SkuShelfMapper methods.
 * Lookups by SKU and by category build lambda wrappers that keep only rows whose isDelete is
 * false, and optional store and status filters are dropped when null.
 */
package com.valsalin.ps.dao.repository.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.ps.dao.mapper.mysql.SkuShelfMapper;
import com.valsalin.ps.dao.repository.SkuShelfService;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.entity.SkuShelf;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * sku上下架表 服务实现类
 * </p>
 *
 */
@Service
public class SkuShelfServiceImpl extends ServiceImpl<SkuShelfMapper, SkuShelf> implements SkuShelfService {


    /**
     * A null psStoreId searches every store. getOne throws if the SKU has more than one live row,
     * such as one per store.
     */
    @Override
    public SkuShelf getBySkuId(Long id, Long psStoreId) {
        return getOne(new QueryWrapper<SkuShelf>().lambda()
                .eq(SkuShelf::getPsSkuId, id)
                .eq(psStoreId != null, SkuShelf::getPsStoreId, psStoreId)
                .eq(SkuShelf::getIsDelete, false));
    }

    /**
     * Matches any SKU in skuList. A null status or store widens the result to every status or
     * every store.
     */
    @Override
    public List<SkuShelf> selectBySkuIdStatus(List<Long> skuList, Integer status, Long psStoreId) {
        return list(new QueryWrapper<SkuShelf>().lambda()
                .in(SkuShelf::getPsSkuId, skuList)
                .eq(status != null, SkuShelf::getShelfStatus, status)
                .eq(psStoreId != null, SkuShelf::getPsStoreId, psStoreId)
                .eq(SkuShelf::getIsDelete, false));
    }

    @Override
    public Integer selectShelfSkuCount(SpuQueryDTO queryDTO) {
        return baseMapper.selectShelfSkuCount(queryDTO);
    }

    @Override
    public Integer selectUnPurchaseShelfSkuCount(SpuQueryDTO queryDTO) {
        return baseMapper.selectUnPurchaseShelfSkuCount(queryDTO);
    }

    @Override
    public List<Long> selectStoreShelfBrand(Long storeId, String purchaseMode) {
        return baseMapper.selectStoreShelfBrand(storeId, purchaseMode);
    }

    /**
     * count yields 0, not null, when no rows match, so the result can be compared directly.
     */
    @Override
    public Long selectSkuShelfByCategoryId(Long categoryId) {
        // Only live shelf rows are counted.
        return count(new QueryWrapper<SkuShelf>().lambda()
                .eq(SkuShelf::getPsCategoryId, categoryId)
                .eq(SkuShelf::getIsDelete, false));
    }
}
