package com.valsalin.ps.dao.mapper.mysql;

import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.ps.model.entity.SpecValue;

/**
 * <p>
 * 规格值 Mapper 接口
 * </p>
 *
 */
public interface SpecValueMapper extends ExtensionMapper<SpecValue> {

}
