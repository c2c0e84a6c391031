// Stand-in for the sg service's API (its server can't be had here).
package com.valsalin.sg.warehouse.api;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.sg.basic.model.dto.report.SgBPhyOutResultDeptSumReportDto;
import com.valsalin.sg.basic.model.dto.report.SgBPhyOutResultDeptSumReportVo;
import com.valsalin.sg.basic.model.dto.report.SgBPhyStorageReportVo;
import com.valsalin.sg.basic.model.dto.report.SgBPhyStorageSumReportDto;
import com.valsalin.sg.basic.model.dto.report.SgBPhyStorageSumReportVo;

import java.util.List;

public interface SgOutReportApi {

    ApiResponse<List<SgBPhyOutResultDeptSumReportVo>> queryBPhyOutResultDeptSumReport(ApiRequest<SgBPhyOutResultDeptSumReportDto> request);

    ApiResponse<List<SgBPhyStorageSumReportVo>> queryBPhyStorageSumReport(ApiRequest<SgBPhyStorageSumReportDto> request);

    ApiResponse<List<SgBPhyStorageReportVo>> queryPhyStorageByType(ApiRequest<SgBPhyStorageSumReportDto> request);
}
