package com.valsalin.ps.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.ps.model.entity.SpuPicture;

/**
 * <p>
 * 商品图片 Mapper 接口
 * </p>
 *
 */
public interface SpuPictureMapper extends BaseMapper<SpuPicture> {

}
