/*
 * Hands messages to the NC side in two ways. sendMqToNc converts the message info to a JSONObject
 * and publishes it through MqProducerHelper on the topic and tag from ConstantPropertiesUtil. It
 * returns the helper's result, or null when sending fails. sendMsgByNC calls NcMessageRecordApi
 * synchronously and turns an unsuccessful response into an IllegalArgumentException. Both
 * dependencies are supplied through the constructor, so neither method needs any other setup
 * before it is called.
 */
package com.valsalin.ps.service.adapter;

import cn.hutool.core.collection.CollUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.mq.exception.SendMqException;
import com.valsalin.framework.mq.util.MqProducerHelper;
import com.valsalin.nc.api.NcMessageRecordApi;
import com.valsalin.nc.model.dto.MQMessageInfo;
import com.valsalin.nc.model.dto.MessageRecordDTO;
import com.valsalin.ps.service.config.ConstantPropertiesUtil;

import java.util.Objects;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

@Component
public class NcAdapter {

    private static final Logger log = LoggerFactory.getLogger(NcAdapter.class);

    private final MqProducerHelper mqProducerHelper;
    private final NcMessageRecordApi ncMessageRecordApi;

    /**
     * 发送MQ到NC
     *
     * @param mqMessageInfo mqMessageInfo
     */
    @Deprecated
    public String sendMqToNc(MQMessageInfo mqMessageInfo) {
        // The guard skips the JSON conversion entirely when info logging is off, because the
        // conversion cost would otherwise be paid on every send.
        if (log.isInfoEnabled()) {
            log.info("SendNcMsg.sendMqToNc:param={}", JSONObject.toJSON(mqMessageInfo));
        }
        try {
            // The cast relies on fastjson turning a bean into a JSONObject. Topic and tag are
            // fixed constants, so every message from this method goes to the same destination.
            return this.mqProducerHelper.sendMessage((JSONObject) JSONObject.toJSON(mqMessageInfo), ConstantPropertiesUtil.TOPIC, ConstantPropertiesUtil.NC_MESSAGE_RECORD_TAG);
        } catch (SendMqException e) {
            e.printStackTrace();
            log.error("SendNcMsg.sendMqToNc: 发送消息出错:{}", ExceptionUtils.getMessage(e));
            // A send failure is logged and swallowed, so a null return is the only failure signal
            // and callers must check for it.
            return null;
        }
    }

    /**
     * 通过NC发送消息
     *
     * @param messageRecordDTO 消息记录
     */
    public void sendMsgByNC(MessageRecordDTO messageRecordDTO) {
        if (log.isDebugEnabled()) {
            log.debug("通过nc发送消息:{}", JSON.toJSONString(messageRecordDTO));
        }
        // A null record, or a record with no message entries, returns silently without calling the
        // remote API.
        if (Objects.isNull(messageRecordDTO) || CollUtil.isEmpty(messageRecordDTO.getMessageInfoList()))return;
        ApiResponse<Void> response = ncMessageRecordApi.sendMessage(new ApiRequest<>(messageRecordDTO));
        if (log.isDebugEnabled()) {
            log.debug("查询供货公司出参:{}", JSON.toJSONString(response));
        }
        // Spring's Assert throws IllegalArgumentException carrying the response description when
        // the call did not succeed. Success returns nothing further.
        Assert.isTrue(response.isSuccess(), response.getDesc());
    }

    public NcAdapter(final MqProducerHelper mqProducerHelper, final NcMessageRecordApi ncMessageRecordApi) {
        this.mqProducerHelper = mqProducerHelper;
        this.ncMessageRecordApi = ncMessageRecordApi;
    }

}
