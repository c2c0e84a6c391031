// Stand-in for the systemcenter service's API (its server can't be had here): an asynchronous task's progress.
package com.valsalin.systemcenter.web.sc.api.model.vo.task;

import lombok.Data;

@Data
public class TaskSaveDto {
    private Long id;
    private Long totalRowCount;
    private String status;
}
