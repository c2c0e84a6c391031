/*
 * Adds to MyBatis-Plus CRUD for SpuAttribute lookups by SPU id, plus a sorted variant that also
 * takes a category id.
 */
package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.model.entity.SpuAttribute;

import java.util.List;

/**
 * <p>
 * 类目自定义属性表 服务类
 * </p>
 *
 */
public interface SpuAttributeService extends IService<SpuAttribute> {

    List<SpuAttribute> selectBySpuId(Long spuId);

    List<SpuAttribute> selectSortBySpuId(Long spuId, Long categoryId);

}
