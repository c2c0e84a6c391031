// Stand-in for the message broker (its server can't be had here): the door through which a sender outside the
// process, e.g. the OA workflow answering an approval, puts a message on a topic and tag. The body is the message;
// it is handed on to MqProducerHelper.sendMessage as an in-process send is, and the answer is the message id.
package com.valsalin.stubs.web;

import com.alibaba.fastjson.JSON;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.mq.exception.SendMqException;
import com.valsalin.framework.mq.util.MqProducerHelper;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/stubs/mq")
public class MqStubController {

    private final MqProducerHelper producer;

    public MqStubController(MqProducerHelper producer) {
        this.producer = producer;
    }

    @PostMapping("/{topic}/{tag}")
    public ApiResponse<String> send(@PathVariable String topic, @PathVariable String tag, @RequestBody String body) throws SendMqException {
        return ApiResponse.success(producer.sendMessage(JSON.parseObject(body), topic, tag));
    }
}
