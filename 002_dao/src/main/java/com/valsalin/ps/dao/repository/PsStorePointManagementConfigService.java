package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.model.entity.StorePointManagementConfig;

/**
 * <p>
 * 门店积分管理配置 服务类
 * </p>
 *
 */
public interface PsStorePointManagementConfigService extends IService<StorePointManagementConfig> {

}
