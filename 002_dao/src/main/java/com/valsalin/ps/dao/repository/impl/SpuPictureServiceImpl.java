/*
 * Reads the picture rows of one SPU through MyBatis-Plus, either all of them or only its main one;
 * both queries skip rows flagged as deleted.
 */
package com.valsalin.ps.dao.repository.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.ps.dao.mapper.mysql.SpuPictureMapper;
import com.valsalin.ps.dao.repository.SpuPictureService;
import com.valsalin.ps.model.entity.SpuPicture;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <pre>
 *  spu主图关联商品服务实现类
 * </pre>
 */
@Service
public class SpuPictureServiceImpl extends ServiceImpl<SpuPictureMapper, SpuPicture> implements SpuPictureService {

    /**
     * Returns all non-deleted pictures for the SPU, or an empty list when none match.
     */
    @Override
    public List<SpuPicture> selectBySpuId(Long psSpuId) {
        return this.list(new QueryWrapper<SpuPicture>().lambda()
                .eq(SpuPicture::getPsSpuId, psSpuId)
                .eq(SpuPicture::getIsDelete, false));
    }

    /**
     * Expects at most one non-deleted main picture per SPU: getOne returns null when none matches
     * and raises an error when several do.
     */
    @Override
    public SpuPicture getMainBySpuId(Long psSpuId) {
        return this.getOne(new QueryWrapper<SpuPicture>().lambda()
                .eq(SpuPicture::getPsSpuId, psSpuId)
                .eq(SpuPicture::getIsMain, true)
                .eq(SpuPicture::getIsDelete, false));
    }
}
