// Stand-in for the cus service's API (its server can't be had here).
package com.valsalin.cus.api;

import com.valsalin.framework.api.model.ApiResponse;

import java.util.List;

public interface CusCustomerTagApi {

    ApiResponse<List<Long>> queryTagRelated(List<Long> tagIds);
}
