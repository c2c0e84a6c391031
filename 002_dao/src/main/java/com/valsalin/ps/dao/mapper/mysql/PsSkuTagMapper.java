package com.valsalin.ps.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.ps.model.entity.PsSkuTag;

/**
 * sku上标签(PsSkuTag)表数据库访问层
 *
 */
public interface PsSkuTagMapper extends BaseMapper<PsSkuTag> {

}
