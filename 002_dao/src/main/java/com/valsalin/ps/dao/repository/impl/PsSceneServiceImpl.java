/*
 * Writes a scene together with its scene-type rows, with each write method in one transaction, and
 * looks up a non-deleted scene by code.
 */
package com.valsalin.ps.dao.repository.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.ps.dao.mapper.mysql.PsSceneMapper;
import com.valsalin.ps.dao.repository.PsSceneService;
import com.valsalin.ps.dao.repository.PsSceneTypeService;
import com.valsalin.ps.model.entity.scene.PsScene;
import com.valsalin.ps.model.entity.scene.PsSceneType;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 商品场景表 服务实现类
 * </p>
 */
@Service
public class PsSceneServiceImpl extends ServiceImpl<PsSceneMapper, PsScene> implements PsSceneService {

    @Autowired
    private PsSceneTypeService psSceneTypeService;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateScene(PsScene psScene, List<PsSceneType> psSceneTypes) {
        this.updateById(psScene);

        // Every existing type row of the scene is deleted and then the given list is saved, so the
        // list replaces the scene's types instead of merging with them.
        psSceneTypeService.remove(Wrappers.<PsSceneType>lambdaQuery().
            eq(PsSceneType::getPsSceneId, psScene.getId())
        );

        psSceneTypeService.saveBatch(psSceneTypes);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void insertScene(PsScene psScene, List<PsSceneType> psSceneTypes) {
        // The scene is saved before its types, but this method does not set the scene id on the
        // types, so they are stored exactly as the caller built them.
        this.save(psScene);

        psSceneTypeService.saveBatch(psSceneTypes);
    }

    @Override
    public PsScene getByCode(String sceneCode) {
        // getOne throws when more than one non-deleted row has this code and returns null when
        // none does.
        return getOne(new QueryWrapper<PsScene>().lambda()
            .eq(PsScene::getCode, sceneCode)
            .eq(PsScene::getIsDelete, Boolean.FALSE));
    }
}
