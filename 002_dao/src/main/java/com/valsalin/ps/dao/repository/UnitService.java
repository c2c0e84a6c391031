package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.model.entity.Unit;

/**
 * <p>
 * 服务类
 * </p>
 *
 */
public interface UnitService extends IService<Unit> {

    /**
     * 查询单位信息
     */
    Unit getByStatus(Long id, boolean logicallyDeleted, Integer status);
}
