/*
 * SKU shelf (listing) queries over MyBatis-Plus CRUD. They fetch shelf records by SKU id and
 * status, count shelf SKUs, including those not yet purchased, for a SpuQueryDTO filter, list a
 * store's shelf brands for a platform code, and look up by category id.
 */
package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.model.dto.spu.SpuQueryDTO;
import com.valsalin.ps.model.entity.SkuShelf;

import java.util.List;

/**
 * <p>
 * sku上架 服务类
 * </p>
 *
 */
public interface SkuShelfService extends IService<SkuShelf> {

    /**
     * The status parameter is a Long here, while selectBySkuIdStatus takes an Integer status.
     */
    SkuShelf getBySkuId(Long skuId, Long status);

    List<SkuShelf> selectBySkuIdStatus(List<Long> skuUidList, Integer status, Long storeId);

    Integer selectShelfSkuCount(SpuQueryDTO spuDTO);

    Integer selectUnPurchaseShelfSkuCount(SpuQueryDTO spuQueryDTO);

    List<Long> selectStoreShelfBrand(Long storeId, String platformCode);

    Long selectSkuShelfByCategoryId(Long categoryId);
}
