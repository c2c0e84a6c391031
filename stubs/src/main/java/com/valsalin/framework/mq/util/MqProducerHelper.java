// Stand-in for the maker's framework (message queue producer): in place of a broker, a sent
// message is handed at once, in process, to each AbstractMqProcessor bean that accepts it.
package com.valsalin.framework.mq.util;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.mq.AbstractMqProcessor;
import com.valsalin.framework.mq.MqProcessResult;
import com.valsalin.framework.mq.exception.SendMqException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.stereotype.Component;

import java.util.UUID;

@Component
public class MqProducerHelper {
    private static final Logger log = LoggerFactory.getLogger(MqProducerHelper.class);
    private final ObjectProvider<AbstractMqProcessor> processors;

    public MqProducerHelper(ObjectProvider<AbstractMqProcessor> processors) {
        this.processors = processors;
    }

    /**
     * Delivers the message; returns its id (also the message key). A failing consumer is logged,
     * as a broker would leave it to the consumer; only an unserialisable body fails the send.
     */
    public String sendMessage(JSONObject body, String topic, String tag) throws SendMqException {
        String msgId = UUID.randomUUID().toString();
        String text;
        try {
            text = body.toJSONString();
        } catch (RuntimeException e) {
            throw new SendMqException("message body cannot be written as JSON", e);
        }
        for (AbstractMqProcessor processor : processors) {
            try {
                if (processor.checkCanExecuteProcess(topic, msgId, text, tag)) {
                    MqProcessResult result = processor.startProcess(topic, msgId, text, tag);
                    log.info("mq message {} ({}/{}) processed by {}: success={}", msgId, topic, tag,
                            processor.getClass().getSimpleName(), result != null && result.isSuccess());
                }
            } catch (RuntimeException e) {
                log.error("mq message {} ({}/{}) failed in {}", msgId, topic, tag, processor.getClass().getSimpleName(), e);
            }
        }
        return msgId;
    }
}
