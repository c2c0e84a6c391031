package com.valsalin.ps.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.ps.model.entity.PsStoreSpuAlias;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 商品别名 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface PsStoreSpuAliasMapper extends BaseMapper<PsStoreSpuAlias> {

}
