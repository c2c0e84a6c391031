package com.valsalin.ps.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.ps.model.entity.SkuSpec;

/**
 * Sku规格服务 Mapper
 */
public interface SkuSpecMapper extends BaseMapper<SkuSpec> {

}
