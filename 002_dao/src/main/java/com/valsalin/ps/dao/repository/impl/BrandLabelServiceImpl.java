/*
 * Reads brand label rows through MyBatis-Plus lambda queries on the inherited service methods,
 * either all the labels of one brand or all the rows whose label is in a given list.
 */
package com.valsalin.ps.dao.repository.impl;

import cn.hutool.core.collection.CollectionUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.google.common.collect.Lists;
import com.valsalin.ps.dao.mapper.mysql.BrandLabelMapper;
import com.valsalin.ps.dao.repository.BrandLabelService;
import com.valsalin.ps.model.entity.BrandLabel;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class BrandLabelServiceImpl extends ServiceImpl<BrandLabelMapper, BrandLabel> implements BrandLabelService {

    @Override
    public List<BrandLabel> getByBrandId(Long brandId) {
        LambdaQueryWrapper<BrandLabel> wrapper = new LambdaQueryWrapper<>();
        // Exact match on the brand id; an unknown id gives an empty list.
        wrapper.eq(BrandLabel::getPsBrandId, brandId);
        return list(wrapper);
    }

    @Override
    public List<BrandLabel> getByLabels(List<String> labels) {

        // Null or empty input returns a new empty list and skips the query, so no IN clause is
        // built with no values.
        if (CollectionUtil.isEmpty(labels)) {
            return Lists.newArrayList();
        }

        final List<BrandLabel> list = this.list(Wrappers.lambdaQuery(BrandLabel.class)
                .in(BrandLabel::getLabel, labels));

        return list;
    }

}
