/*
 * Reads barcode rows for SKUs through MyBatis-Plus. Lookups by exact barcode with exclusions, and
 * the brand list, are forwarded to custom SkuBarCodeMapper queries through the inherited
 * baseMapper. Lookups by SKU id or by barcode text build lambda wrappers that also keep only rows
 * whose isDelete is false.
 */
package com.valsalin.ps.dao.repository.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.ps.dao.mapper.mysql.SkuBarCodeMapper;
import com.valsalin.ps.dao.repository.SkuBarCodeService;
import com.valsalin.ps.model.entity.SkuBarCode;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * sku条码表 服务 服务实现类
 * </p>
 *
 */
@Service
public class SkuBarCodeServiceImpl extends ServiceImpl<SkuBarCodeMapper, SkuBarCode> implements SkuBarCodeService {


    @Override
    public SkuBarCode selectByBarCode(String barCode, Long skuId, Integer type, List<Long> removeSkuIds, Long psBrandId) {
        return baseMapper.selectByBarCode(barCode, skuId, type, removeSkuIds, psBrandId);
    }

    @Override
    public List<SkuBarCode> findByBarCode(List<String> barCodeList, List<Long> skuIdList, List<Long> removeSkuIds, List<Long> brandIdList) {
        return baseMapper.findByBarCode(barCodeList, skuIdList, removeSkuIds, brandIdList);
    }

    @Override
    public List<SkuBarCode> selectBySkuId(Long skuId) {
        return this.list(new QueryWrapper<SkuBarCode>().lambda()
                .eq(SkuBarCode::getPsSkuId, skuId)
                .eq(SkuBarCode::getIsDelete, false));
    }

    @Override
    public List<SkuBarCode> selectBySkuIds(List<Long> skuIds) {
        // Matches any of the given SKU ids in one IN query and returns the live barcodes of all of
        // them in a single list, not grouped per SKU.
        return this.list(new QueryWrapper<SkuBarCode>().lambda()
                .in(SkuBarCode::getPsSkuId, skuIds)
                .eq(SkuBarCode::getIsDelete, false));
    }

    @Override
    public List<SkuBarCode> selectBarCode(String barCode) {
        // This is a partial match: like wraps the text in wildcards on both sides, so 123 finds
        // barcodes such as 0123 and 1234.
        return this.list(new QueryWrapper<SkuBarCode>().lambda()
                .like(SkuBarCode::getBarCode, barCode)
                .eq(SkuBarCode::getIsDelete, false));
    }

    @Override
    public List<String> selectListByBrand() {
        return baseMapper.selectListByBrand();
    }
}
