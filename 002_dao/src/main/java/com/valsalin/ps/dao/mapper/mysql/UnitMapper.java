package com.valsalin.ps.dao.mapper.mysql;

import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.ps.model.entity.Unit;

/**
 * description: UnitMapper
 */
public interface UnitMapper extends ExtensionMapper<Unit> {
}
