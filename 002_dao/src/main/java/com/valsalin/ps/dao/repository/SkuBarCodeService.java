/*
 * Barcode lookups for SKUs over MyBatis-Plus CRUD. One barcode can be matched to a single record
 * using SPU, status and store filters, or listed on its own. Records can also be fetched by one or
 * many SKU ids, or by combined lists of barcodes, SKU, SPU and store ids.
 */
package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.model.entity.SkuBarCode;

import java.util.List;

/**
 * <p>
 * sku的条码 服务类
 * </p>
 *
 */
public interface SkuBarCodeService extends IService<SkuBarCode> {

    SkuBarCode selectByBarCode(String barCode, Long spuId, Integer status, List<Long> storeIds, Long storeId);

    List<SkuBarCode> selectBySkuId(Long skuId);

    List<SkuBarCode> selectBySkuIds(List<Long> skuIds);

    List<SkuBarCode> selectBarCode(String barCode);

    List<String> selectListByBrand();

    List<SkuBarCode> findByBarCode(List<String> barCodeList, List<Long> skuIds, List<Long> spuIds, List<Long> storeIds);
}
