package com.valsalin.ps.dao.repository.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.ps.dao.mapper.mysql.SyncWmsTaskMapper;
import com.valsalin.ps.dao.repository.SyncWmsTaskService;
import com.valsalin.ps.model.entity.task.SyncWmsTask;

import org.springframework.stereotype.Service;

/**
 * 同步wms任务表(SyncWmsTask)表服务实现类
 */
@Service("syncWmsTaskService")
public class SyncWmsTaskServiceImpl extends ServiceImpl<SyncWmsTaskMapper, SyncWmsTask> implements SyncWmsTaskService {

}
