package com.valsalin.ps.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.ps.model.entity.StorePointManagementConfigCusTag;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 积分配置客户标签关联表 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface PsStorePointManagementCusTagMapper extends BaseMapper<StorePointManagementConfigCusTag> {

}
