/*
 * Wraps the OA workflow API for three jobs: starting an approval process from form JSON (with or
 * without an operator), reading a process instance's detail, and terminating one. Every method
 * logs before and after the call. All but terminateWorkFlow assert that the reply succeeded and
 * return only its content. terminateWorkFlow hands back the whole ApiResponse, so its caller must
 * check isSuccess itself.
 */
package com.valsalin.ps.service.adapter.oa;

import com.alibaba.fastjson.JSON;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.oa.api.WorkFlowApi;
import com.valsalin.oa.api.model.vo.ProcessInstanceVO;
import com.valsalin.oa.model.dto.workflow.OaProcessDto;
import com.valsalin.oa.model.dto.workflow.formComponent.FormComponentParams;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
@Slf4j
public class OaAdapter {

    @Autowired
    private WorkFlowApi workFlowApi;


    /**
     * 终止oa审批流
     *
     * @param processInstanceId 流程id
     * @param userJson          操作人
     * @return {@link ApiResponse}
     */
    public ApiResponse terminateWorkFlow(String processInstanceId, String userJson) {
        if (log.isDebugEnabled()) {
            log.debug("调用Oa服务，终止审批流程 流程id=[{}], userJson=[{}]", processInstanceId, userJson);
        }

        // There is no success check here: a failed termination is returned rather than thrown, and
        // the raw ApiResponse type is passed to the caller.
        ApiResponse<String> apiResponse = workFlowApi.terminateWorkFlow(processInstanceId, userJson);

        if (log.isDebugEnabled()) {
            log.debug("终止审批流程,{}", JSON.toJSONString(apiResponse));
        }

        return apiResponse;
    }

    public ProcessInstanceVO getWorkFlowDetail(String processInstanceId) {
        if (log.isDebugEnabled()) {
            log.debug("调用Oa服务，查询工作流详情 流程id=[{}]", processInstanceId);
        }

        ApiResponse<ProcessInstanceVO> apiResponse = workFlowApi.getWorkFlowDetail(processInstanceId);

        if (log.isDebugEnabled()) {
            log.debug("查询工作流详情,{}", JSON.toJSONString(apiResponse));
        }
        // Spring's Assert throws IllegalArgumentException with the reply's description as its
        // message when the call fails. Callers therefore get either the detail content or an
        // exception.
        Assert.isTrue(apiResponse.isSuccess(), apiResponse.getDesc());

        return apiResponse.getContent();
    }

    /**
     * 审批流程
     *
     * @param formJson     表单
     * @param userJson     操作人
     * @param templateType 模板类型
     * @return {@link String}
     */
    public String createOaProcess(String formJson, String userJson, String templateType) {
        if (log.isDebugEnabled()) {
            log.debug("调用Oa服务，创建审批流程 formJson=[{}], userJson=[{}], templateType=[{}]", formJson, userJson, templateType);
        }
        // The three strings are set onto an OaProcessDto, which is wrapped in an ApiRequest. The
        // String content returned on success comes from the remote service and is not checked
        // here.
        OaProcessDto oaProcessDto = new OaProcessDto();
        oaProcessDto.setFormJson(formJson);
        oaProcessDto.setUserJson(userJson);
        oaProcessDto.setTemplateType(templateType);
        ApiRequest<OaProcessDto> oaProcessDtoApiRequest = new ApiRequest<>();
        oaProcessDtoApiRequest.setJsonData(oaProcessDto);

        ApiResponse<String> apiResponse = workFlowApi.createOaProcess(oaProcessDtoApiRequest);

        if (log.isDebugEnabled()) {
            log.debug("创建审批流程,{}", JSON.toJSONString(apiResponse));
        }
        Assert.isTrue(apiResponse.isSuccess(), apiResponse.getDesc());

        return apiResponse.getContent();

    }


    /**
     * 按表单组件配置创建审批流程
     */
    public String createOaProcessV2(String formJson, String templateType) {
        // This logs at info level rather than debug, so the full form JSON appears in the logs
        // whenever info is enabled.
        if (log.isInfoEnabled()) {
            log.info("调用Oa服务，创建审批流程 formJson=[{}], templateType=[{}]", formJson, templateType);
        }
        FormComponentParams formComponentParams = new FormComponentParams();
        formComponentParams.setFormJson(formJson);
        // templateType is passed as the template code, and no operator JSON is sent, unlike
        // createOaProcess. The request goes to createOaProcessConfig.
        formComponentParams.setTemplateCode(templateType);

        ApiRequest<FormComponentParams> oaProcessDtoApiRequest = new ApiRequest<>();
        oaProcessDtoApiRequest.setJsonData(formComponentParams);

        ApiResponse<String> apiResponse = workFlowApi.createOaProcessConfig(oaProcessDtoApiRequest);

        if (log.isInfoEnabled()) {
            log.info("创建审批流程,{}", JSON.toJSONString(apiResponse));
        }
        Assert.isTrue(apiResponse.isSuccess(), apiResponse.getDesc());

        return apiResponse.getContent();

    }



}
