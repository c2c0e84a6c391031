// Stand-in for the oa service's API (its server can't be had here): the approval workflows.
package com.valsalin.oa.api;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.oa.api.model.vo.ProcessInstanceVO;
import com.valsalin.oa.model.dto.workflow.OaProcessDto;
import com.valsalin.oa.model.dto.workflow.formComponent.FormComponentParams;

public interface WorkFlowApi {

    ApiResponse<String> createOaProcess(ApiRequest<OaProcessDto> request);

    ApiResponse<String> createOaProcessConfig(ApiRequest<FormComponentParams> request);

    ApiResponse<String> createNewWorkFlow(String formJson, String userJson, String templateType);

    ApiResponse<ProcessInstanceVO> getWorkFlowDetail(String processInstanceId);

    ApiResponse<String> terminateWorkFlow(String processInstanceId, String userJson);
}
