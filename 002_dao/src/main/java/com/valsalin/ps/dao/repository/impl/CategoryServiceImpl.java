/*
 * Queries and updates product categories, which form a tree through pid and are scoped by
 * psStoreId. Most reads add a not-deleted condition, and several also require status 2 or the
 * enabled code. Two calls pass straight to mapper queries. The one multi-row write updates a
 * category and then switches a set of related categories to status 2 inside one transaction.
 */
package com.valsalin.ps.dao.repository.impl;

import cn.hutool.core.util.ObjectUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.ps.dao.mapper.mysql.CategoryMapper;
import com.valsalin.ps.dao.repository.CategoryService;
import com.valsalin.ps.model.dto.category.CategoryQueryDTO;
import com.valsalin.ps.model.dto.enums.StatusEnums;
import com.valsalin.ps.model.entity.Category;

import java.util.List;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 商品类目表 服务实现类
 * </p>
 *
 */
@Service
public class CategoryServiceImpl extends ServiceImpl<CategoryMapper, Category> implements CategoryService {

    /**
     * Used only by getCategoryForMaxSort; the other queries go through the inherited ServiceImpl
     * methods.
     */
    @Autowired
    private CategoryMapper categoryMapper;


    /**
     * The primitive flag is compared to Boolean.FALSE by unboxing, so the status condition applies
     * only when equals is false.
     */
    @Override
    public Category getByStatus(Long psCategoryId, boolean equals, Integer status) {
        return this.getOne(new QueryWrapper<Category>().lambda()
                .eq(Category::getId, psCategoryId)
                .eq(equals == Boolean.FALSE, Category::getStatus, status)
                .eq(Category::getIsDelete, Boolean.FALSE)
        );
    }

    /**
     * Looks up by id without a deleted filter; passing false makes getOne return the first match
     * instead of throwing on several.
     */
    @Override
    public Category queryCategory(Long categoryId) {
        return this.getOne(new QueryWrapper<Category>().lambda()
                .eq(Category::getId, categoryId), false);

    }


    /**
     * Finds a live category with this name under one parent in one store; getOne throws if more
     * than one row matches.
     */
    public Category selectCategoryByPidAndName(Long pid, String name, Long psStoreId) {
        LambdaQueryWrapper<Category> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(Category::getPid, pid)
                .eq(Category::getName, name)
                .eq(Category::getPsStoreId, psStoreId)
                .eq(Category::getIsDelete, Integer.valueOf(0));
        return this.getOne(queryWrapper);
    }

    /**
     * Returns whatever the mapper query yields for the given parent id.
     */
    public Integer getCategoryForMaxSort(Long pid) {
        return categoryMapper.getCategoryForMaxSort(pid);
    }


    /**
     * A null store id becomes 0, so the store condition is always applied. Status and attribute
     * are added only when given.
     */
    public List<Category> getAllCategory(Integer status, String attribute, Long psStoreId) {
        psStoreId = psStoreId != null ? psStoreId : 0L;
        LambdaQueryWrapper<Category> queryWrapper = new LambdaQueryWrapper<Category>()
                // 只查询未删除的数据
                .eq(Category::getIsDelete, Integer.valueOf(0))
                // 状态
                .eq(ObjectUtil.isNotNull(status), Category::getStatus, status)
                //店铺ID
                .eq(Category::getPsStoreId, psStoreId)
                //属性
                .eq(StringUtils.isNotEmpty(attribute), Category::getAttribute, attribute);

        return this.list(queryWrapper);
    }

    /**
     * Lists live categories with status 2. Attribute equality and the attribute IN list are each
     * added only when present, and they are ANDed when both are set.
     */
    public List<Category> selectAllCategoryForLiteApp(CategoryQueryDTO categoryQueryDTO) {
        LambdaQueryWrapper<Category> categoryLambdaQueryWrapper = new LambdaQueryWrapper<>();
        categoryLambdaQueryWrapper
                .eq(Category::getIsDelete, Integer.valueOf(0))
                .eq(Category::getStatus, Integer.valueOf(2));
        if (StringUtils.isNotEmpty(categoryQueryDTO.getAttribute())) {
            categoryLambdaQueryWrapper.eq(Category::getAttribute, categoryQueryDTO.getAttribute());
        }
        if (CollectionUtils.isNotEmpty(categoryQueryDTO.getAttributeList())) {
            categoryLambdaQueryWrapper.in(Category::getAttribute, categoryQueryDTO.getAttributeList());
        }
        return this.list(categoryLambdaQueryWrapper);
    }


    /**
     * Returns DTOs straight from the mapper's selectAllCategory query.
     */
    @Override
    public List<CategoryQueryDTO> selectAllCategory(CategoryQueryDTO categoryQueryDTO) {
        return baseMapper.selectAllCategory(categoryQueryDTO);
    }

    /**
     * Fetches categories by id with no deleted or status filter.
     */
    @Override
    public List<Category> queryCategoryList(List<Long> categoryIds) {
        return this.list(new QueryWrapper<Category>().lambda()
                .in(Category::getId, categoryIds));

    }

    /**
     * Direct children of a parent that are not deleted, whatever their status.
     */
    @Override
    public List<Category> getByPid(Long pid) {
        LambdaQueryWrapper<Category> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(Category::getIsDelete, Integer.valueOf(0))
                .eq(Category::getPid, pid);
        return this.list(queryWrapper);
    }

    /**
     * Treats pid as the parent's own id and returns that live category, or null if it is deleted
     * or missing.
     */
    public Category getParentByPid(Long pid) {
        LambdaQueryWrapper<Category> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(Category::getIsDelete, Integer.valueOf(0))
                .eq(Category::getId, pid);
        return this.getOne(queryWrapper);
    }

    /**
     * Live children of a parent whose status equals the enabled code.
     */
    @Override
    public List<Category> selectByPid(Long pid) {
        return this.list(new QueryWrapper<Category>().lambda()
                .eq(Category::getIsDelete, Boolean.FALSE)
                .eq(Category::getPid, pid)
                .eq(Category::getStatus, StatusEnums.ENABLED.getCode())
        );
    }

    /**
     * Saves the category's own changes, then sets status 2 on the listed ids in the same
     * transaction.
     */
    @Transactional(rollbackFor = Exception.class)
    public void enableCategory(Category category, Set<Long> categoryIdList) {
        this.updateById(category);

        LambdaUpdateWrapper<Category> updateWrapper = new LambdaUpdateWrapper<>();
        // Already-deleted rows and rows already at status 2 are excluded, so the bulk update
        // touches only the rows that change.
        updateWrapper.in(Category::getId, categoryIdList)
                .eq(Category::getIsDelete, 0)
                .ne(Category::getStatus, 2);
        updateWrapper.set(Category::getStatus, 2);
        this.update(updateWrapper);
    }

    /**
     * Enabled live siblings of the given category, excluding itself; the category needs both pid
     * and id set.
     */
    public List<Category> selectByPidEnableList(Category category) {
        return this.list(new QueryWrapper<Category>().lambda()
                .eq(Category::getIsDelete, Boolean.FALSE)
                .eq(Category::getPid, category.getPid())
                .eq(Category::getStatus, StatusEnums.ENABLED.getCode())
                .ne(Category::getId, category.getId())
        );
    }


}
