/*
 * Adds to MyBatis-Plus CRUD for SkuSpec a lookup of the spec links belonging to one SKU id.
 */
package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.model.entity.SkuSpec;

import java.util.List;

/**
 * <p>
 * sku规格关联 服务类
 * </p>
 *
 */
public interface SkuSpecService extends IService<SkuSpec> {

    List<SkuSpec> selectBySkuId(Long skuId);

}
