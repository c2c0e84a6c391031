package com.valsalin.ps.dao.repository.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.ps.dao.mapper.mysql.PsLogMapper;
import com.valsalin.ps.dao.repository.PsLogService;
import com.valsalin.ps.model.entity.PsLog;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 商品迁移日志 服务实现类
 * </p>
 *
 */
@Service
public class PsLogServiceImpl extends ServiceImpl<PsLogMapper, PsLog> implements PsLogService {

}
