/*
 * Maps tag category rows through the inherited mapper and adds one query for the largest sort
 * value in a category. Its result is a boxed Integer, so callers should allow for null.
 */
package com.valsalin.ps.dao.mapper.mysql;

import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.ps.model.entity.PsTagCategory;

public interface PsTagCategoryMapper extends ExtensionMapper<PsTagCategory> {


	/**
	 * 查询当前组中的最大排序
	 * @param categoryId
	 * @return
	 */
	Integer getCategoryForMaxSort(Long categoryId);
}
