package com.valsalin.ps.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.ps.model.entity.BrandChannel;

/**
 * 品牌与渠道中间表(PsBrandChannel)表数据库访问层
 */
public interface BrandChannelMapper extends BaseMapper<BrandChannel> {

}
