package com.valsalin.ps.dao.repository.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.ps.dao.mapper.mysql.PsStorePlatformAccountMapper;
import com.valsalin.ps.dao.repository.PsStorePlatformAccountService;
import com.valsalin.ps.model.entity.PsStorePlatformAccount;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 店铺平台账号 服务实现类
 * </p>
 */
@Service
public class PsStorePlatformAccountServiceImpl extends ServiceImpl<PsStorePlatformAccountMapper, PsStorePlatformAccount> implements PsStorePlatformAccountService {
}
