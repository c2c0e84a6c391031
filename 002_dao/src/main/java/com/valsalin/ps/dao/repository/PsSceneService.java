/*
 * Declares scene persistence on top of the MyBatis-Plus IService CRUD methods; insertScene and
 * updateScene each take a scene together with its list of scene types to add, and getByCode looks
 * a scene up by its code.
 */
package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.model.entity.scene.PsScene;
import com.valsalin.ps.model.entity.scene.PsSceneType;

import java.util.List;

public interface PsSceneService extends IService<PsScene> {

    //变更添加场景
    void updateScene(PsScene psScene, List<PsSceneType> typeAddList);

    /**
     * 插入场景
     */
    void insertScene(PsScene psScene, List<PsSceneType> typeAddList);

    PsScene getByCode(String sceneCode);
}
