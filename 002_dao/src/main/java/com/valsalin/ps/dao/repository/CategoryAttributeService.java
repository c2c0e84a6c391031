/*
 * IService for CategoryAttribute that adds one lookup of an attribute by id, filtered by a status
 * flag and a type.
 */
package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.model.entity.CategoryAttribute;

public interface CategoryAttributeService extends IService<CategoryAttribute> {

    /**
     * 根据id以及条件获取商品属性
     *
     * @param status 状态
     */
    CategoryAttribute getByStatus(Long id, Boolean status, Integer type);
}
