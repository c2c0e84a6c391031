package com.valsalin.ps.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.ps.model.entity.PsStoreLogisticsCompanyPlatform;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 店铺物流公司平台 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface PsStoreLogisticsCompanyPlatformMapper extends BaseMapper<PsStoreLogisticsCompanyPlatform> {

}
