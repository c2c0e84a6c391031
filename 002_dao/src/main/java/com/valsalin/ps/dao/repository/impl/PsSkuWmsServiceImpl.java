/*
 * Stores SKU stock rows synced with WMS and updates an SPU alongside in the same transaction, and
 * pages SKUs through a mapper shelf-life query.
 */
package com.valsalin.ps.dao.repository.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.ps.dao.mapper.mysql.PsSkuWmsMapper;
import com.valsalin.ps.dao.repository.PsSkuWmsService;
import com.valsalin.ps.dao.repository.SpuService;
import com.valsalin.ps.model.entity.PsSkuWms;
import com.valsalin.ps.model.entity.Spu;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * sku跟wms同步库存信息 服务实现类
 * </p>
 */
@Service
public class PsSkuWmsServiceImpl extends ServiceImpl<PsSkuWmsMapper, PsSkuWms> implements PsSkuWmsService {

    @Autowired
    private SpuService spuService;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveWms(PsSkuWms psSkuWms, Spu spu) {
        // The stock row is upserted before the SPU update; a failure in either rolls back both.
        this.saveOrUpdate(psSkuWms);
        spuService.updateById(spu);
    }

    @Override
    public Page<PsSkuWms> selectShelfLifeSkuPage(Integer pageNum, Integer pageSize) {
        // pageNum and pageSize set the page; the mapper receives only the Page and no other
        // filter.
        Page<PsSkuWms> page = new Page<>(pageNum, pageSize);
        return baseMapper.selectShelfLifeSkuPage(page);
    }
}
