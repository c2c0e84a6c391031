package com.valsalin.ps.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.ps.model.entity.BrandLabel;

/**
 * 品牌与标签中间表(PsBrandLabel)表数据库访问层
 *
 */
public interface BrandLabelMapper extends BaseMapper<BrandLabel> {

}
