package com.valsalin.ps.dao.mapper.mysql;

import com.valsalin.framework.jdbc.mybatis.extend.ExtensionMapper;
import com.valsalin.ps.model.entity.Spec;

/**
 * <p>
 * 规格 Mapper 接口
 * </p>
 *
 */
public interface SpecMapper extends ExtensionMapper<Spec> {


}
