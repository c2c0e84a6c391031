// Stand-in for the systemcenter service's API (its server can't be had here): one line of an asynchronous task.
package com.valsalin.systemcenter.web.sc.api.model.vo.task;

import lombok.Data;

@Data
public class TaskDetailDTO {
    private Long sysTaskId;
    private String billId;
    private String billNo;
    private Integer status;
    private String message;
}
