package com.valsalin.ps.dao.mapper.mysql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.valsalin.ps.model.entity.task.PsCompensateTask;

/**
 * 数据补偿(PsCompensateTask)表数据库访问层
 *
 */
public interface PsCompensateTaskMapper extends BaseMapper<PsCompensateTask> {

}
