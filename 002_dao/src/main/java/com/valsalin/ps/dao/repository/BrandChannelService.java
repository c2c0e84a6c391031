/*
 * Service over BrandChannel rows that adds lookups by a single brand id, a list of brand ids, or a
 * list of channel ids to the standard IService operations.
 */
package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.model.entity.BrandChannel;

import java.util.List;

public interface BrandChannelService extends IService<BrandChannel> {

    /**
     * 根据条件获取行的数据
     *
     * @param brandId
     */
    List<BrandChannel> getByBrandId(Long brandId);


    /**
     * 根据条件获取行的数据
     *
     * @param brandIds
     */
    List<BrandChannel> getByBrandIds(List<Long> brandIds);

    /**
     * 根据条件获取行的数据
     *
     * @param channelIds
     */
    List<BrandChannel> getByChannelIds(List<Long> channelIds);

}
