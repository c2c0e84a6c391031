// Stand-in for the maker's framework (background task model): a request that carries a task.
package com.valsalin.framework.model;

public interface TaskAware {
    void setTaskId(Long taskId);

    String getTaskName();

    Long getTaskTotalCount();
}
