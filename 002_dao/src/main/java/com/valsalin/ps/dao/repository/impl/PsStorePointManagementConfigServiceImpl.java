package com.valsalin.ps.dao.repository.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.ps.dao.mapper.mysql.PsStorePointManagementConfigMapper;
import com.valsalin.ps.dao.repository.PsStorePointManagementConfigService;
import com.valsalin.ps.model.entity.StorePointManagementConfig;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 散户自提点管理配置 服务实现类
 * </p>
 */
@Service("psStorePointManagementConfigService")
public class PsStorePointManagementConfigServiceImpl extends ServiceImpl<PsStorePointManagementConfigMapper, StorePointManagementConfig> implements PsStorePointManagementConfigService {


}
