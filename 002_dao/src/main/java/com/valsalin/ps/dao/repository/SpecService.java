package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.model.entity.Spec;

/**
 * <p>
 * sku规格表 服务类
 * </p>
 *
 */
public interface SpecService extends IService<Spec> {

}
