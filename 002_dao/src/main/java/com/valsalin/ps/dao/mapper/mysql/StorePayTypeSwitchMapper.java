package com.valsalin.ps.dao.mapper.mysql;

import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.ps.model.entity.StorePayTypeSwitch;

/**
 * description: StorePayTypeSwitchMapper
 */
public interface StorePayTypeSwitchMapper extends ExtensionMapper<StorePayTypeSwitch> {

}
