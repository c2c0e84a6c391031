/*
 * Bare IService for PsCompensateTask rows, with no methods of its own.
 */
package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.model.entity.task.PsCompensateTask;

public interface PsCompensateTaskService extends IService<PsCompensateTask> {


}
