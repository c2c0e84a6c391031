package com.valsalin.ps.dao.repository.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.ps.dao.mapper.mysql.PsStorePlatformMapper;
import com.valsalin.ps.dao.repository.PsStorePlatformService;
import com.valsalin.ps.model.entity.PsStorePlatform;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 店铺平台 服务实现类
 * </p>
 */
@Service
public class PsStorePlatformServiceImpl extends ServiceImpl<PsStorePlatformMapper, PsStorePlatform> implements PsStorePlatformService {

}
