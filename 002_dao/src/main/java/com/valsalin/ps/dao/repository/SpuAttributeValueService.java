/*
 * Adds to MyBatis-Plus CRUD for SpuAttributeValue lookups of values by one attribute id or by a
 * list of attribute ids.
 */
package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.model.entity.SpuAttributeValue;

import java.util.List;

/**
 * <p>
 * 类目自定义属性值表 服务类
 * </p>
 *
 */
public interface SpuAttributeValueService extends IService<SpuAttributeValue> {

    List<SpuAttributeValue> selectByAttributeId(Long id);

    List<SpuAttributeValue> selectByAttributeIdList(List<Long> ids);
}
