// Stand-in for the sg service's API (its server can't be had here).
package com.valsalin.sg.itface.api.storage;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.sg.basic.api.model.vo.storage.SgStorageOutDepartmentQueryVO;
import com.valsalin.sg.basic.model.dto.storage.SgStorageOutQueryDto;

import java.util.List;

public interface SgStorageOutQueryApi {

    ApiResponse<List<SgStorageOutDepartmentQueryVO>> queryStorageOutByDepartment(ApiRequest<SgStorageOutQueryDto> request);
}
