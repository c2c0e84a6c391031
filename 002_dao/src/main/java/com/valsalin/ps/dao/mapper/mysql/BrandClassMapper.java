package com.valsalin.ps.dao.mapper.mysql;

import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.ps.model.entity.BrandClass;

/**
 * 品牌与商类中间表(PsBrandClass)表数据库访问层
 */
public interface BrandClassMapper extends ExtensionMapper<BrandClass> {

}
