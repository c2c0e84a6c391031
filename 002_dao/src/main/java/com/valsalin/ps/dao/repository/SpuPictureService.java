/*
 * Adds to MyBatis-Plus CRUD for SpuPicture a lookup of all pictures of one SPU and a lookup of its
 * single main picture.
 */
package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.model.entity.SpuPicture;

import java.util.List;

/**
 * <p>
 * 商品图片表 服务类
 * </p>
 *
 */
public interface SpuPictureService extends IService<SpuPicture> {

    List<SpuPicture> selectBySpuId(Long id);

    SpuPicture getMainBySpuId(Long id);
}
