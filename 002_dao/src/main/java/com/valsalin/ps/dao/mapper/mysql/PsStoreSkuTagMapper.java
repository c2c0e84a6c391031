package com.valsalin.ps.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.ps.model.entity.PsStoreSkuTag;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 店铺sku标签表 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface PsStoreSkuTagMapper extends BaseMapper<PsStoreSkuTag> {

}
