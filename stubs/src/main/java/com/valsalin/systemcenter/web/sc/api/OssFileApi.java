// Stand-in for the systemcenter service's API (its server can't be had here): addresses of stored files.
package com.valsalin.systemcenter.web.sc.api;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.systemcenter.web.sc.api.model.vo.file.OssUrlVO;
import com.valsalin.systemcenter.web.sc.model.dto.file.OssFileDTO;

import java.util.List;

public interface OssFileApi {

    ApiResponse<List<OssUrlVO>> generatePreassignedUrl(ApiRequest<List<String>> request);

    ApiResponse<List<OssUrlVO>> generatePreassignedThumbUrl(ApiRequest<OssFileDTO> request);
}
