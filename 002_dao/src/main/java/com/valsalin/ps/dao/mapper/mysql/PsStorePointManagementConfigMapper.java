package com.valsalin.ps.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.ps.model.entity.StorePointManagementConfig;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 门店积分配置表 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface PsStorePointManagementConfigMapper extends BaseMapper<StorePointManagementConfig> {

}
