/*
 * Database access for BrandCategory rows, through ExtensionMapper plus one batch lookup by brand.
 */
package com.valsalin.ps.dao.mapper.mysql;

import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.ps.model.dto.brand.BrandDTO;
import com.valsalin.ps.model.entity.BrandCategory;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 品牌与商品分类中间表(PsBrandCategory)表数据库访问层
 *
 */
public interface BrandCategoryMapper extends ExtensionMapper<BrandCategory> {

    /**
     * Takes a list of brand ids, which the SQL sees as brandIds, and returns BrandDTO rows.
     */
    List<BrandDTO> brandCategorySList(@Param("brandIds")List<Long> changeBrandIds);
}
