// Stand-in for the systemcenter service's API (its server can't be had here): the table columns each user chose.
package com.valsalin.systemcenter.web.sc.api;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.systemcenter.web.sc.model.dto.habit.SysTableConfigDto;

import java.util.List;

public interface IUserHabitApi {

    ApiResponse<List<SysTableConfigDto>> selectHabitConfig(String tableName, Long userId, String option1, String option2);
}
