/*
 * Stores and queries product-category attributes and, through the injected value service, the
 * value rows attached to each attribute. Reads build MyBatis-Plus lambda wrappers whose optional
 * conditions apply only when the matching argument or query field is present, and they always
 * exclude soft-deleted rows. Save and update run in one transaction: they write the attribute
 * itself, then any other attributes whose fields changed, then the attribute's value rows. Any
 * exception rolls the whole set of writes back together.
 */
package com.valsalin.ps.dao.repository.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.ps.dao.mapper.mysql.CategoryAttributeMapper;
import com.valsalin.ps.dao.repository.CategoryAttributeService;
import com.valsalin.ps.model.dto.category.attribute.CategoryAttributeQueryDTO;
import com.valsalin.ps.model.entity.CategoryAttribute;
import com.valsalin.ps.model.entity.CategoryAttributeValue;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 服务实现类
 * </p>
 *
 */
@Service
public class CategoryAttributeServiceImpl extends ServiceImpl<CategoryAttributeMapper, CategoryAttribute> implements CategoryAttributeService {
    /**
     * Value-row service used by the save and update methods, so value writes share their
     * transaction.
     */
    @Autowired
    private CategoryAttributeValueServiceImpl categoryAttributeValueService;


    /**
     * Fetches one live attribute by id, checking status only when asked; getOne throws if more
     * than one row matches.
     */
    @Override
    public CategoryAttribute getByStatus(Long psCategoryAttributeId, Boolean equals, Integer status) {
        // The status condition is added only when equals is Boolean.FALSE; a true or null flag
        // skips it, so the lookup matches on id alone.
        return this.getOne(new QueryWrapper<CategoryAttribute>().lambda()
                .eq(CategoryAttribute::getId, psCategoryAttributeId)
                .eq(Boolean.FALSE.equals(equals), CategoryAttribute::getStatus, status)
                .eq(CategoryAttribute::getIsDelete, Boolean.FALSE)
        );
    }


    /**
     * Inserts the new attribute, then batch-updates the other attributes passed in. Then inserts
     * the value rows; any failure rolls back all three steps.
     */
    @Transactional(rollbackFor = Exception.class)
    public void saveCategoryAttribute(CategoryAttribute categoryAttribute, List<CategoryAttribute> attributeList, List<CategoryAttributeValue> categoryAttributeValueList) {
        this.save(categoryAttribute);
        // Empty or null lists are skipped, so a caller can pass null when nothing else changed.
        if (CollUtil.isNotEmpty(attributeList)) {
            this.updateBatchById(attributeList);
        }
        if (CollUtil.isNotEmpty(categoryAttributeValueList)) {
            categoryAttributeValueService.saveBatch(categoryAttributeValueList);
        }
    }

    /**
     * Updates the attribute and any related attributes, then replaces its value rows wholesale
     * within one transaction.
     */
    @Transactional(rollbackFor = Exception.class)
    public void updateCategoryAttribute(CategoryAttribute categoryAttribute, List<CategoryAttribute> attributeList, List<CategoryAttributeValue> categoryAttributeValueList) {
        this.updateById(categoryAttribute);
        if (CollUtil.isNotEmpty(attributeList)) {
            this.updateBatchById(attributeList);
        }
        // Old values are deleted before the new list is inserted, so an empty or null list leaves
        // the attribute with no values at all.
        categoryAttributeValueService.deleteBatchCategoryAttributeValue(categoryAttribute.getId());
        if (CollUtil.isNotEmpty(categoryAttributeValueList)) {
            categoryAttributeValueService.saveBatch(categoryAttributeValueList);
        }
    }

    /**
     * Returns one page of live attributes. Each DTO filter is applied only when set, so an empty
     * DTO pages through every live attribute; the DTO itself must not be null.
     */
    public IPage<CategoryAttribute> getCategoryAttributeList(Page<CategoryAttribute> page, CategoryAttributeQueryDTO categoryAttributeQueryDTO) {
        // When both psCategoryId and psCategoryIdList are set, both conditions are ANDed. For
        // example, id 5 with list [5, 6] matches only category 5.
        LambdaQueryWrapper<CategoryAttribute> queryWrapper = new LambdaQueryWrapper<CategoryAttribute>()
                //分类Id
                .eq(ObjectUtil.isNotNull(categoryAttributeQueryDTO.getPsCategoryId()), CategoryAttribute::getPsCategoryId, categoryAttributeQueryDTO.getPsCategoryId())
                //属性类型
                .eq(ObjectUtil.isNotNull(categoryAttributeQueryDTO.getType()), CategoryAttribute::getType, categoryAttributeQueryDTO.getType())
                // 状态
                .eq(ObjectUtil.isNotNull(categoryAttributeQueryDTO.getStatus()), CategoryAttribute::getStatus, categoryAttributeQueryDTO.getStatus())
                //属性字段
                .like(StringUtils.isNotEmpty(categoryAttributeQueryDTO.getName()), CategoryAttribute::getName, categoryAttributeQueryDTO.getName())
                //分类Id列表
                .in(CollUtil.isNotEmpty(categoryAttributeQueryDTO.getPsCategoryIdList()), CategoryAttribute::getPsCategoryId, categoryAttributeQueryDTO.getPsCategoryIdList())
                // 只展示未删除的数据
                .eq(CategoryAttribute::getIsDelete, Integer.valueOf(0))
                // 排序(按商品分类，属性排序，更新时间升序排列)
                .orderByAsc(CategoryAttribute::getPsCategoryId)
                .orderByAsc(CategoryAttribute::getSort)
                .orderByAsc(CategoryAttribute::getUpdateTime);
        // The page object carries the page number and size in and receives both the rows and the
        // total count.
        return this.page(page, queryWrapper);
    }

    /**
     * Unpaged list of live attributes with optional filters on names, users and create/update time
     * ranges. Each time bound is passed through as the given string and is applied only when
     * non-empty.
     */
    public List<CategoryAttribute> selectAllCategoryAttributeList(CategoryAttributeQueryDTO categoryAttributeQueryDTO) {
        // A status filter from the DTO is ANDed with the fixed status 2, so any other DTO status
        // yields an empty list.
        LambdaQueryWrapper<CategoryAttribute> queryWrapper = new LambdaQueryWrapper<CategoryAttribute>()
                //分类Id
                .eq(ObjectUtil.isNotNull(categoryAttributeQueryDTO.getPsCategoryId()), CategoryAttribute::getPsCategoryId, categoryAttributeQueryDTO.getPsCategoryId())
                //属性类型
                .eq(ObjectUtil.isNotNull(categoryAttributeQueryDTO.getType()), CategoryAttribute::getType, categoryAttributeQueryDTO.getType())
                // 状态
                .eq(ObjectUtil.isNotNull(categoryAttributeQueryDTO.getStatus()), CategoryAttribute::getStatus, categoryAttributeQueryDTO.getStatus())
                //属性字段
                .like(StringUtils.isNotEmpty(categoryAttributeQueryDTO.getName()), CategoryAttribute::getName, categoryAttributeQueryDTO.getName())
                //创建人
                .like(StringUtils.isNotEmpty(categoryAttributeQueryDTO.getCreateUserName()), CategoryAttribute::getCreateUserName, categoryAttributeQueryDTO.getCreateUserName())
                //修改人
                .like(StringUtils.isNotEmpty(categoryAttributeQueryDTO.getUpdateUserName()), CategoryAttribute::getUpdateUserName, categoryAttributeQueryDTO.getUpdateUserName())
                //创建时间开始
                .ge(StringUtils.isNotEmpty(categoryAttributeQueryDTO.getCreateTimeStart()), CategoryAttribute::getCreateTime, categoryAttributeQueryDTO.getCreateTimeStart())
                //创建时间结束
                .le(StringUtils.isNotEmpty(categoryAttributeQueryDTO.getCreateTimeEnd()), CategoryAttribute::getCreateTime, categoryAttributeQueryDTO.getCreateTimeEnd())
                //修改时间开始
                .ge(StringUtils.isNotEmpty(categoryAttributeQueryDTO.getUpdateTimeStart()), CategoryAttribute::getUpdateTime, categoryAttributeQueryDTO.getUpdateTimeStart())
                //修改时间结束
                .le(StringUtils.isNotEmpty(categoryAttributeQueryDTO.getUpdateTimeEnd()), CategoryAttribute::getUpdateTime, categoryAttributeQueryDTO.getUpdateTimeEnd())
                // 只展示未删除的数据
                .eq(CategoryAttribute::getIsDelete, Integer.valueOf(0))
                //只能查询启用的
                .eq(CategoryAttribute::getStatus, Integer.valueOf(2))
                // 排序(按商品分类，属性排序)
                .orderByAsc(CategoryAttribute::getPsCategoryId)
                .orderByAsc(CategoryAttribute::getSort);
        return this.list(queryWrapper);
    }

    /**
     * Finds the live attribute with this exact name in one category; getOne throws if more than
     * one row matches.
     */
    public CategoryAttribute selectCategoryByName(Long psCategoryId, String name) {
        LambdaQueryWrapper<CategoryAttribute> queryWrapper = new LambdaQueryWrapper<CategoryAttribute>()
                .eq(CategoryAttribute::getPsCategoryId, psCategoryId)
                .eq(CategoryAttribute::getName, name)
                // 只查询未删除的数据
                .eq(CategoryAttribute::getIsDelete, Integer.valueOf(0));
        return this.getOne(queryWrapper);
    }

    /**
     * Returns live attributes whose sort is at least the given value, ascending, across all
     * categories. For example, sort 3 with id 10 returns rows with sort 3, 4, 5 and so on, except
     * row 10.
     */
    public List<CategoryAttribute> selectAllBySort(Integer sort, Long id) {
        LambdaQueryWrapper<CategoryAttribute> queryWrapper = new LambdaQueryWrapper<CategoryAttribute>()
                .ge(CategoryAttribute::getSort, sort)
                // 只查询未删除的数据
                .eq(CategoryAttribute::getIsDelete, Integer.valueOf(0))
                .ne(ObjectUtil.isNotNull(id), CategoryAttribute::getId, id)
                .orderByAsc(CategoryAttribute::getSort);
        return this.list(queryWrapper);
    }

    /**
     * Returns live attributes with exactly this sort value, leaving out the row with the given id;
     * a null id applies no exclusion.
     */
    public List<CategoryAttribute> selectCategoryAttributeBySort(Integer sort, Long id) {
        LambdaQueryWrapper<CategoryAttribute> queryWrapper = new LambdaQueryWrapper<CategoryAttribute>()
                // 排序
                .eq(CategoryAttribute::getSort, sort)
                // 只查询未删除的数据
                .eq(CategoryAttribute::getIsDelete, Integer.valueOf(0))
                //Id不能是自己
                .ne(ObjectUtil.isNotNull(id), CategoryAttribute::getId, id);
        return this.list(queryWrapper);
    }


}
