package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.model.entity.task.SyncWmsTask;

/**
 * <p>
 * 业务接口
 * </p>
 *
 */
public interface SyncWmsTaskService extends IService<SyncWmsTask> {

}
