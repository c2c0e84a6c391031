// Stand-in for the OA workflow's approver (its server can't be had here): the door through which an approver answers
// a process of the OA stand-in (WorkFlowApiStub). The answer is kept on the process as OA keeps it, and OA's message
// {"processInstanceId","result","status":"COMPLETED"} is put on topic OA with the given tag, as the broker door does.
package com.valsalin.stubs.web;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.mq.exception.SendMqException;
import com.valsalin.framework.mq.util.MqProducerHelper;
import com.valsalin.oa.stub.WorkFlowApiStub;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.Map;

@RestController
@RequestMapping("/stubs/oa")
public class OaStubController {

    private final WorkFlowApiStub workFlow;
    private final MqProducerHelper producer;

    public OaStubController(WorkFlowApiStub workFlow, MqProducerHelper producer) {
        this.workFlow = workFlow;
        this.producer = producer;
    }

    @PostMapping("/{tag}/{processInstanceId}/{result}")
    public ApiResponse<String> answer(@PathVariable String tag, @PathVariable String processInstanceId, @PathVariable String result,
                                      @RequestBody String body) throws SendMqException {
        JSONObject answer = JSON.parseObject(body);
        ApiResponse<String> answered = workFlow.answer(processInstanceId, result, answer.getString("userid"), answer.getString("remark"));
        if (!answered.isSuccess()) {
            return answered;
        }
        JSONObject message = new JSONObject(Map.of("processInstanceId", processInstanceId, "result", result, "status", "COMPLETED"));
        return ApiResponse.success(producer.sendMessage(message, "OA", tag));
    }
}
