package com.valsalin.ps.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.ps.model.entity.PsStorePlatformAccount;

/**
 * <p>
 * 店铺平台账号 Mapper 接口
 * </p>
 *
 */
public interface PsStorePlatformAccountMapper extends BaseMapper<PsStorePlatformAccount> {

}
