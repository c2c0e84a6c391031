/*
 * Looks up SPU attribute value rows either by the SPU attribute they belong to or by the category
 * attribute value they point to, in single-id and list forms. Every query leaves out soft-deleted
 * rows and returns a list, empty when nothing matches.
 */
package com.valsalin.ps.dao.repository.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.ps.dao.mapper.mysql.SpuAttributeValueMapper;
import com.valsalin.ps.dao.repository.SpuAttributeValueService;
import com.valsalin.ps.model.entity.SpuAttributeValue;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * spu的负责属性的属性值 服务实现类
 * </p>
 *
 */
@Service
public class SpuAttributeValueServiceImpl extends ServiceImpl<SpuAttributeValueMapper, SpuAttributeValue> implements SpuAttributeValueService {

    @Override
    public List<SpuAttributeValue> selectByAttributeId(Long attributeId) {
        // Returns the live values under one SPU attribute.
        LambdaQueryWrapper<SpuAttributeValue> queryWrapper = new QueryWrapper<SpuAttributeValue>().lambda()
                .eq(SpuAttributeValue::getPsSpuAttributeId, attributeId)
                .eq(BaseDo::getIsDelete, Boolean.FALSE);
        return this.list(queryWrapper);
    }

    @Override
    public List<SpuAttributeValue> selectByAttributeIdList(List<Long> spuAttributeIdList) {
        // List form of selectByAttributeId, handy for loading the values of all attributes of an
        // SPU in one query.
        LambdaQueryWrapper<SpuAttributeValue> queryWrapper = new QueryWrapper<SpuAttributeValue>().lambda()
                .in(SpuAttributeValue::getPsSpuAttributeId, spuAttributeIdList)
                .eq(BaseDo::getIsDelete, Boolean.FALSE);
        return this.list(queryWrapper);
    }

    public List<SpuAttributeValue> selectByAttributeValueId(Long valueId) {
        // Matches on the category attribute value id, not the SPU attribute id, giving every SPU
        // value that uses this category value.
        LambdaQueryWrapper<SpuAttributeValue> queryWrapper = new QueryWrapper<SpuAttributeValue>().lambda()
                .eq(SpuAttributeValue::getPsCategoryAttributeValueId, valueId)
                .eq(BaseDo::getIsDelete, Boolean.FALSE);
        return this.list(queryWrapper);
    }

    public List<SpuAttributeValue> selectByAttributeValueIds(List<Long> categoryAttributeIds) {
        // Despite the parameter name, the ids are matched against the category attribute value id
        // column.
        LambdaQueryWrapper<SpuAttributeValue> queryWrapper = new QueryWrapper<SpuAttributeValue>().lambda()
                .in(SpuAttributeValue::getPsCategoryAttributeValueId, categoryAttributeIds)
                .eq(BaseDo::getIsDelete, Boolean.FALSE);
        return this.list(queryWrapper);
    }

}
