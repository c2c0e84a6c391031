// Stand-in for the systemcenter service's API (its server can't be had here): a third-app sync task (no caller fills it).
package com.valsalin.systemcenter.web.sc.model.dto.task;

import lombok.Data;

@Data
public class SyncThirdAppTaskDto {
}
