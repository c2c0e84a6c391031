package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.model.entity.SpecValue;

/**
 * <p>
 * 规格值表 服务类
 * </p>
 *
 */
public interface SpecValueService extends IService<SpecValue> {

}
