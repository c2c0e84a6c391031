/*
 * Looks up brand-to-channel rows by one brand id, by several brand ids, or by several channel ids.
 * Each method builds a MyBatis-Plus lambda query and runs it through the inherited ServiceImpl
 * list method. Nothing is written, and no state is kept beyond the inherited mapper.
 */
package com.valsalin.ps.dao.repository.impl;

import cn.hutool.core.collection.CollectionUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.google.common.collect.Lists;
import com.valsalin.ps.dao.mapper.mysql.BrandChannelMapper;
import com.valsalin.ps.dao.repository.BrandChannelService;
import com.valsalin.ps.model.entity.BrandChannel;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class BrandChannelServiceImpl extends ServiceImpl<BrandChannelMapper, BrandChannel> implements BrandChannelService {

    /**
     * 通过品牌获取品牌渠道
     *
     * @param brandId 品牌id
     * @return 品牌渠道
     */
    @Override
    public List<BrandChannel> getByBrandId(Long brandId) {
        LambdaQueryWrapper<BrandChannel> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(BrandChannel::getPsBrandId, brandId);
        return list(wrapper);
    }

    /**
     * 通过多个品牌获取品牌渠道
     *
     * @param brandIds 多品牌
     * @return 品牌渠道
     */
    @Override
    public List<BrandChannel> getByBrandIds(List<Long> brandIds) {
        LambdaQueryWrapper<BrandChannel> wrapper = new LambdaQueryWrapper<>();
        // A single IN condition matches any of the given brand ids, so the rows for all of those
        // brands come back together in one list.
        wrapper.in(BrandChannel::getPsBrandId, brandIds);
        return list(wrapper);
    }

    /**
     * 通过多个渠道获取品牌渠道
     *
     * @param channelIds 多渠道
     * @return 品牌渠道
     */
    @Override
    public List<BrandChannel> getByChannelIds(List<Long> channelIds) {

        // A null or empty list returns a new empty list without running a query, so no IN clause
        // is ever built with no values.
        if (CollectionUtil.isEmpty(channelIds)) {
            return Lists.newArrayList();
        }

        final List<BrandChannel> list = this.list(Wrappers.lambdaQuery(BrandChannel.class)
                .in(BrandChannel::getChannelId, channelIds));

        return list;

    }

}
