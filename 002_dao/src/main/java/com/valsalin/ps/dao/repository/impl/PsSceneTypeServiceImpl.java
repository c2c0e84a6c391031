/*
 * Serves PsSceneType rows through PsSceneTypeMapper and adds a lookup of one scene's types.
 */
package com.valsalin.ps.dao.repository.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.ps.dao.mapper.mysql.PsSceneTypeMapper;
import com.valsalin.ps.dao.repository.PsSceneTypeService;
import com.valsalin.ps.model.entity.scene.PsSceneType;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 商品场景分类表 服务实现类
 * </p>
 */
@Service
public class PsSceneTypeServiceImpl extends ServiceImpl<PsSceneTypeMapper, PsSceneType> implements PsSceneTypeService {

    @Override
    public List<PsSceneType> selectBySceneId(Long sceneId) {
        // Only non-deleted rows of the scene whose brandClassify is null are returned; rows with a
        // brandClassify value are left out, and a scene with no such rows yields an empty list.
        return list(new QueryWrapper<PsSceneType>().lambda()
            .eq(PsSceneType::getPsSceneId, sceneId)
            .isNull(PsSceneType::getBrandClassify)
            .eq(PsSceneType::getIsDelete, Boolean.FALSE));
    }

}
