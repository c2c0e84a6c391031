/*
 * Stores and fetches compensation tasks. Saving a task replaces any existing tasks with the same
 * source id, and fetching returns the tasks of the given types whose retry count is still under
 * the limit.
 */
package com.valsalin.ps.dao.repository.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.ps.dao.mapper.mysql.PsCompensateTaskMapper;
import com.valsalin.ps.dao.repository.PsCompensateTaskService;
import com.valsalin.ps.model.entity.task.PsCompensateTask;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 *  补偿任务服务实现类
 * </p>
 *
 */
@Service
public class PsCompensateTaskServiceImpl extends ServiceImpl<PsCompensateTaskMapper, PsCompensateTask> implements PsCompensateTaskService {

    /**
     * Deleting every task with this task's sourceId before inserting it leaves the new task as the
     * only row for that source. Because both steps run in one transaction, a failed insert
     * restores the deleted rows.
     */
    @Transactional(rollbackFor = Exception.class)
    public void saveTask(PsCompensateTask task) {
        LambdaQueryWrapper<PsCompensateTask> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(PsCompensateTask::getSourceId, task.getSourceId());
        this.remove(wrapper);
        this.save(task);

    }

    /**
     * Example: a task with times 2 is returned, while one with times 3 is not. The type must also
     * be one of the given types.
     */
    public List<PsCompensateTask> selectTaskByTypes(List<Integer> types) {
        LambdaQueryWrapper<PsCompensateTask> wrapper = new LambdaQueryWrapper<>();
        // only tasks retried fewer than 3 times
        wrapper.lt(PsCompensateTask::getTimes, 3)
                .in(PsCompensateTask::getType, types);
        return this.list(wrapper);
    }
}
