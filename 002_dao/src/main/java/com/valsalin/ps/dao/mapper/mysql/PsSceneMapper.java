package com.valsalin.ps.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.ps.model.entity.scene.PsScene;

/**
 * 场景表(PsScene)表数据库访问层
 *
 */
public interface PsSceneMapper extends BaseMapper<PsScene> {

}
