/*
 * Adds to the MyBatis-Plus CRUD service for scene types a lookup of the types attached to one
 * scene id.
 */
package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.model.entity.scene.PsSceneType;

import java.util.List;

public interface PsSceneTypeService extends IService<PsSceneType> {

    List<PsSceneType> selectBySceneId(Long  sceneId);

}
