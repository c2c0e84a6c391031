package com.valsalin.ps.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.ps.model.entity.PsStorePlatform;

/**
 * <p>
 * 电商平台表 Mapper 接口
 * </p>
 *
 */
public interface PsStorePlatformMapper extends BaseMapper<PsStorePlatform> {

}
