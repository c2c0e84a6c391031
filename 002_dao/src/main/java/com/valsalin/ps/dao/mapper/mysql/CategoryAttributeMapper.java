package com.valsalin.ps.dao.mapper.mysql;

import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.ps.model.entity.CategoryAttribute;

/**
 * 分类属性(PsCategoryAttribute)表数据库访问层
 */
public interface CategoryAttributeMapper extends ExtensionMapper<CategoryAttribute> {

}
