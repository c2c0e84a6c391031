package com.valsalin.ps.dao.mapper.mysql;

import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.ps.model.dto.category.CategoryQueryDTO;
import com.valsalin.ps.model.entity.Category;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 分类列表(PsCategory)表数据库访问层
 */
public interface CategoryMapper extends ExtensionMapper<Category> {

    /**
     * 获取最大排序值
     * @param parentId
     * @return Integer
     */
    Integer getCategoryForMaxSort(Long parentId);

    /**
     * 获取分类信息List
     * @return List
     */
    List<CategoryQueryDTO> selectAllCategory(@Param("dto") CategoryQueryDTO dto);
}
