/*
 * Thin Spring service that returns the SKU specification rows for one SKU id by delegating to
 * SkuSpecService unchanged.
 */
package com.valsalin.ps.service.business;

import com.valsalin.ps.dao.repository.SkuSpecService;
import com.valsalin.ps.model.entity.SkuSpec;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 商品SKU规格明细(Sku)表服务实现类
 *
 */
@Service
public class SkuSpecBiz {

	@Autowired
	private SkuSpecService skuSpecService;

	public List<SkuSpec> selectBySkuId(Long psSkuId) {
		return this.skuSpecService.selectBySkuId(psSkuId);
	}
}
