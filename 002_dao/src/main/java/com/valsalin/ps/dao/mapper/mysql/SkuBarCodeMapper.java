package com.valsalin.ps.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.ps.model.entity.SkuBarCode;

import java.util.List;

/**
 * Sku商家条码服务 Mapper
 */
public interface SkuBarCodeMapper extends BaseMapper<SkuBarCode> {

	/**
	 * 根据条码查询sku条码
	 *
	 * @param barcode
	 */
	SkuBarCode selectByBarCode(String barcode,
		Long storeId,
		Integer isWms,
		List<Long> skuIdList,
		Long departId);

	/**
	 * Takes no arguments, so the query has no caller-supplied filter. The result is bare strings,
	 * not SkuBarCode rows.
	 */
	List<String> selectListByBrand();

	/**
	 * 根据条码查询sku条码列表
	 *
	 * @param cusBarCodeList
	 * @param cusSpuNames
	 * @param cusSkuNames
	 * @param cusBrandIds
	 */
	List<SkuBarCode> findByBarCode(List<String> cusBarCodeList,
		List<Long> cusSpuNames,
		List<Long> cusSkuNames,
		List<Long> cusBrandIds);
}
