package com.valsalin.ps.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.ps.model.entity.scene.PsSceneType;

/**
 * (PsSceneType)表数据库访问层
 *
 */
public interface PsSceneTypeMapper extends BaseMapper<PsSceneType> {

}
