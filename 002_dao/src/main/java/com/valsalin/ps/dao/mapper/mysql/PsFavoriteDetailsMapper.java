package com.valsalin.ps.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.ps.model.entity.PsFavoriteDetails;

import org.apache.ibatis.annotations.Mapper;

/**
 * 收藏关联商品表(PsFavoriteDetails)表数据库访问层
 *
 */
@Mapper
public interface PsFavoriteDetailsMapper extends BaseMapper<PsFavoriteDetails> {

}
