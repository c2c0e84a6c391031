package com.valsalin.ps.dao.mapper.mysql;

import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.ps.model.entity.CategoryAttributeValue;

/**
 * 分类属性选择值(PsCategoryAttributeValue)表数据库访问层
 *
 */
public interface CategoryAttributeValueMapper extends ExtensionMapper<CategoryAttributeValue> {

}
