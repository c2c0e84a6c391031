/*
 * Reads composite-product detail rows by product and passes the sku queries straight to the
 * mapper. One lookup builds its own non-deleted condition, and the rest hand their arguments
 * unchanged to mapper methods of the same name.
 */
package com.valsalin.ps.dao.repository.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.ps.dao.mapper.mysql.ComposeSkuMapper;
import com.valsalin.ps.dao.repository.ComposeSkuService;
import com.valsalin.ps.model.entity.ComposeSku;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 组合商品明细 服务实现类
 * </p>
 *
 */
@Service
public class ComposeSkuServiceImpl extends ServiceImpl<ComposeSkuMapper, ComposeSku> implements ComposeSkuService {


    /**
     * Returns the non-deleted detail rows whose psSpuId equals the given id.
     */
    @Override
    public List<ComposeSku> selectBySpuId(Long spuId) {
        return this.list(new QueryWrapper<ComposeSku>().lambda()
                .eq(ComposeSku::getPsSpuId, spuId)
                .eq(ComposeSku::getIsDelete, Boolean.FALSE)
        );
    }

    /**
     * Passes the store, price type and classify list unchanged to the mapper and returns its id
     * list.
     */
    @Override
    public List<Long> selectShelfSkuId(Long storeId, String supplyPriceType, List<String> classifyList) {
       return baseMapper.selectShelfSkuId(storeId, supplyPriceType, classifyList);
    }

    /**
     * Mapper pass-through that turns the given sku ids into the list of ids the mapper returns.
     */
    @Override
    public List<Long> selectComposeSku(List<Long> skuIdList) {
        return baseMapper.selectComposeSku(skuIdList);
    }

    /**
     * Mapper pass-through filtering detail rows by the product ids and classify value.
     */
    @Override
    public List<ComposeSku> findBySpuIdList(List<Long> spuIdArrayList, Integer classify) {
        return baseMapper.findBySpuIdList(spuIdArrayList, classify);
    }


}
