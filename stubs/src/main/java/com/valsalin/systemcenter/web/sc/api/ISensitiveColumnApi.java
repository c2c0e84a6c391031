// Stand-in for the systemcenter service's API (its server can't be had here): the columns hidden from a user, by table.
package com.valsalin.systemcenter.web.sc.api;

import com.valsalin.framework.api.model.ApiResponse;

import java.util.List;
import java.util.Map;

public interface ISensitiveColumnApi {

    ApiResponse<Map<String, List<String>>> selectSensitiveColumnByUserId(Long userId);
}
