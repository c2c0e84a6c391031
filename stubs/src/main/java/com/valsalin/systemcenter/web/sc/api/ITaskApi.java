// Stand-in for the systemcenter service's API (its server can't be had here): asynchronous tasks.
package com.valsalin.systemcenter.web.sc.api;

import com.valsalin.dynamicform.model.response.SaveDynamicFormDataResponse;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.systemcenter.web.sc.api.model.vo.task.TaskDetailDTO;
import com.valsalin.systemcenter.web.sc.api.model.vo.task.TaskSaveDto;
import com.valsalin.systemcenter.web.sc.model.dto.task.SyncThirdAppTaskDto;

public interface ITaskApi {

    ApiResponse<SaveDynamicFormDataResponse> saveTaskDetail(TaskDetailDTO detail);

    ApiResponse<SaveDynamicFormDataResponse> updateTask(TaskSaveDto task);

    ApiResponse<Long> saveThirdAppSyncTaskInfo(SyncThirdAppTaskDto task);
}
