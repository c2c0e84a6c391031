/*
 * Adds to the MyBatis-Plus CRUD service for PsSkuTag one query that returns the whole tag list and
 * takes no filter.
 */
package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.model.entity.PsSkuTag;

import java.util.List;

/**
 * 商品标签表 服务类
 */
public interface PsSkuTagService extends IService<PsSkuTag> {

    List<PsSkuTag> selectAllTagList();
}
