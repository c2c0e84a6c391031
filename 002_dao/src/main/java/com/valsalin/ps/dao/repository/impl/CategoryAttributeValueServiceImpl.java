/*
 * Reads and deletes the value rows that belong to category attributes, always selecting them by
 * their parent attribute id. The attribute service calls the delete method during an update,
 * before it re-inserts the new values.
 */
package com.valsalin.ps.dao.repository.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.ps.dao.mapper.mysql.CategoryAttributeValueMapper;
import com.valsalin.ps.dao.repository.CategoryAttributeValueService;
import com.valsalin.ps.model.entity.CategoryAttributeValue;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 服务实现类
 * </p>
 *
 */
@Service
public class CategoryAttributeValueServiceImpl extends ServiceImpl<CategoryAttributeValueMapper, CategoryAttributeValue> implements CategoryAttributeValueService {


    /**
     * Removes every value row of one attribute; if the attribute has none, nothing is removed.
     */
    public void deleteBatchCategoryAttributeValue(Long psCategoryAttributeId) {
        LambdaQueryWrapper<CategoryAttributeValue> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(CategoryAttributeValue::getPsCategoryAttributeId, psCategoryAttributeId);
        this.remove(queryWrapper);
    }

    /**
     * Fetches the values of several attributes in one IN query; rows come back unordered and
     * ungrouped.
     */
    public List<CategoryAttributeValue> selectCategoryAttributeValueList(List<Long> attributeIds) {
        LambdaQueryWrapper<CategoryAttributeValue> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.in(CategoryAttributeValue::getPsCategoryAttributeId, attributeIds);
        return this.list(queryWrapper);
    }

    /**
     * Fetches every value row of a single attribute, without any deleted or status filter.
     */
    public List<CategoryAttributeValue> selectCategoryAttributeValueListByAttrId(Long attributeId) {
        LambdaQueryWrapper<CategoryAttributeValue> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(CategoryAttributeValue::getPsCategoryAttributeId, attributeId);
        return this.list(queryWrapper);
    }
}
