/*
 * Deletes a category attribute value only after checking that the id is given, the record exists
 * and no SPU attribute value row still references it. Each failed check throws
 * IllegalArgumentException with its message, so removal is reached only when all three pass.
 */
package com.valsalin.ps.service.business;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;

import com.valsalin.ps.dao.repository.impl.CategoryAttributeValueServiceImpl;
import com.valsalin.ps.dao.repository.impl.SpuAttributeValueServiceImpl;
import com.valsalin.ps.model.entity.CategoryAttributeValue;
import com.valsalin.ps.model.entity.SpuAttributeValue;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * 属性值
 */
@Slf4j
@Service
public class CategoryAttributeValueBiz {

    @Autowired
    private CategoryAttributeValueServiceImpl categoryAttributeValueService;

    @Autowired
    private SpuAttributeValueServiceImpl spuAttributeValueService;

    /**
     * 删除属性值
     */
    public void deleteCategoryAttributeValueById(Long valueId) {

        if (ObjectUtil.isNull(valueId)) {
            throw new IllegalArgumentException("属性值id不能为空");
        }

        CategoryAttributeValue categoryAttributeValue = categoryAttributeValueService.getById(valueId);
        Assert.isTrue(ObjectUtil.isNotNull(categoryAttributeValue), "属性值数据不存在");
        //校验属性值是否已被商品引用
        List<SpuAttributeValue> spuAttributeValueList = spuAttributeValueService.selectByAttributeValueId(valueId);
        // A single referencing row is enough to block the delete, and this check runs before
        // removeById, so a referenced value is not removed.
        Assert.isTrue(CollUtil.isEmpty(spuAttributeValueList), "该属性值已经被引用，不可删除");
        categoryAttributeValueService.removeById(valueId);
    }
}
