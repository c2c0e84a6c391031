// Stand-in for the oa service's API (its server can't be had here): processes kept in memory ("processes" of oa.json).
package com.valsalin.oa.stub;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.IdUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.oa.api.WorkFlowApi;
import com.valsalin.oa.api.model.vo.ProcessInstanceVO;
import com.valsalin.oa.model.dto.enums.OaResultEnum;
import com.valsalin.oa.model.dto.workflow.OaProcessDto;
import com.valsalin.oa.model.dto.workflow.formComponent.FormComponentParams;
import com.valsalin.stubs.StubDataStore;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

@Component
public class WorkFlowApiStub implements WorkFlowApi {

    static final String OA = "oa";
    static final String PROCESSES = "processes";
    static final String RUNNING = "RUNNING";

    private final StubDataStore store;
    private final AtomicInteger serial = new AtomicInteger();

    public WorkFlowApiStub(StubDataStore store) {
        this.store = store;
    }

    @Override
    public ApiResponse<String> createOaProcess(ApiRequest<OaProcessDto> request) {
        OaProcessDto dto = request == null ? null : request.getJsonData();
        return dto == null ? ApiResponse.failed("no process given") : start(dto.getFormJson(), dto.getUserJson(), dto.getTemplateType());
    }

    @Override
    public ApiResponse<String> createOaProcessConfig(ApiRequest<FormComponentParams> request) {
        FormComponentParams params = request == null ? null : request.getJsonData();
        return params == null ? ApiResponse.failed("no process given") : start(params.getFormJson(), null, params.getTemplateCode());
    }

    @Override
    public ApiResponse<String> createNewWorkFlow(String formJson, String userJson, String templateType) {
        return start(formJson, userJson, templateType);
    }

    @Override
    public ApiResponse<ProcessInstanceVO> getWorkFlowDetail(String processInstanceId) {
        JSONObject process = find(processInstanceId);
        return process == null ? ApiResponse.failed("process not found: " + processInstanceId)
                : ApiResponse.success(process.toJavaObject(ProcessInstanceVO.class));
    }

    @Override
    public ApiResponse<String> terminateWorkFlow(String processInstanceId, String userJson) {
        JSONObject process = find(processInstanceId);
        if (process == null) {
            return ApiResponse.failed("process not found: " + processInstanceId);
        }
        if (!RUNNING.equals(process.getString("status"))) {
            return ApiResponse.failed("process already ended: " + process.getString("status"));
        }
        process.put("status", "TERMINATED");
        process.getJSONArray("operationRecords").add(operation(userId(userJson), OaResultEnum.FLOW_RESULT_CANCEL.getCode(), "terminated"));
        return ApiResponse.success(processInstanceId);
    }

    /** An approver's answer (agree or refuse) to a running process: its operation record is kept and the process is completed. */
    public ApiResponse<String> answer(String processInstanceId, String result, String userid, String remark) {
        JSONObject process = find(processInstanceId);
        if (process == null) {
            return ApiResponse.failed("process not found: " + processInstanceId);
        }
        if (!OaResultEnum.FLOW_RESULT_AGREE.getCode().equals(result) && !OaResultEnum.FLOW_RESULT_REFUSE.getCode().equals(result)) {
            return ApiResponse.failed("result must be agree or refuse: " + result);
        }
        if (!RUNNING.equals(process.getString("status"))) {
            return ApiResponse.failed("process already ended: " + process.getString("status"));
        }
        process.put("status", "COMPLETED");
        process.getJSONArray("operationRecords").add(operation(userid, result.toUpperCase(), remark));
        return ApiResponse.success(processInstanceId);
    }

    private ApiResponse<String> start(String formJson, String userJson, String templateType) {
        if (StringUtils.isBlank(templateType)) {
            return ApiResponse.failed("template type is required");
        }
        if (!JSON.isValidObject(formJson)) {
            return ApiResponse.failed("form is not a JSON object");
        }
        String processInstanceId = IdUtil.fastSimpleUUID();
        JSONObject process = new JSONObject();
        process.put("processInstanceId", processInstanceId);
        process.put("businessId", DateUtil.format(new java.util.Date(), "yyyyMMddHHmmss") + String.format("%04d", serial.incrementAndGet()));
        process.put("templateType", templateType);
        process.put("formJson", formJson);
        process.put("userJson", userJson);
        process.put("status", RUNNING);
        JSONArray records = new JSONArray();
        records.add(operation(userId(userJson), "NONE", "started"));
        process.put("operationRecords", records);
        store.save(OA, PROCESSES, process);
        return ApiResponse.success(processInstanceId);
    }

    private JSONObject find(String processInstanceId) {
        return store.records(OA, PROCESSES).stream()
                .filter(p -> Objects.equals(p.getString("processInstanceId"), processInstanceId)).findFirst().orElse(null);
    }

    private static String userId(String userJson) {
        return JSON.isValidObject(userJson) ? JSON.parseObject(userJson).getString("userId") : null;
    }

    private static JSONObject operation(String userid, String result, String remark) {
        JSONObject record = new JSONObject();
        record.put("userid", userid);
        record.put("date", DateUtil.now());
        record.put("operationResult", result);
        record.put("remark", remark);
        return record;
    }
}
