/*
 * Consumes OA approval messages and passes their outcome on to the matching business bean.
 * checkCanExecuteProcess accepts a message only when it carries one of seven OA tags. startProcess
 * repeats that test, parses the JSON body and passes its processInstanceId, result and status
 * fields to the MqCallBack that MqFactory picks. The returned MqProcessResult reports success only
 * when that callback returns without an exception.
 */
package com.valsalin.ps.service.mq;

import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.mq.AbstractMqProcessor;
import com.valsalin.framework.mq.MqProcessResult;
import com.valsalin.ps.service.config.ConstantPropertiesUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component
public class MqProcessor extends AbstractMqProcessor {

    @Override
    public boolean checkCanExecuteProcess(String messageTopic, String messageKey, String messageBody, String messageTag) {
        log.info(" checkCanExecuteProcess  messageTopic=[{}], messageKey=[{}], messageBody=[{}], messageTag=[{}]", messageTopic, messageKey, messageBody, messageTag);
        return (ConstantPropertiesUtil.OA_SPU_TAG.equals(messageTag)
                || ConstantPropertiesUtil.OA_SKU_PRICE_TAG.equals(messageTag)
                || ConstantPropertiesUtil.OA_CUSTOMER_PRICE.equals(messageTag)
                || ConstantPropertiesUtil.OA_CAUSE_DEPT_PRICE.equals(messageTag)
                || ConstantPropertiesUtil.OA_SKU_PRICE_WHOLESALE_TAG.equals(messageTag)
                || ConstantPropertiesUtil.OA_CUSTOMER_WHOLESALE_PRICE.equals(messageTag)
                || ConstantPropertiesUtil.OA_CAUSE_DEPT_WHOLESALE_PRICE.equals(messageTag));
    }

    private static final Logger log = LoggerFactory.getLogger(MqProcessor.class);

    @Override
    public MqProcessResult startProcess(String messageTopic, String messageKey, String messageBody, String messageTag) {
        log.info("startProcess messageTopic=[{}], messageKey=[{}], messageBody=[{}], messageTag=[{}]", messageTopic, messageKey, messageBody, messageTag);
        MqProcessResult result = new MqProcessResult();

        // The tag test is repeated so that a call which skips checkCanExecuteProcess still never
        // reaches MqFactory with a tag it maps to null.
        if (!(ConstantPropertiesUtil.OA_SPU_TAG.equals(messageTag) || ConstantPropertiesUtil.OA_SKU_PRICE_TAG.equals(messageTag) || ConstantPropertiesUtil.OA_CUSTOMER_PRICE.equals(messageTag) || ConstantPropertiesUtil.OA_CAUSE_DEPT_PRICE.equals(messageTag) || ConstantPropertiesUtil.OA_SKU_PRICE_WHOLESALE_TAG.equals(messageTag) || ConstantPropertiesUtil.OA_CUSTOMER_WHOLESALE_PRICE.equals(messageTag)
                || ConstantPropertiesUtil.OA_CAUSE_DEPT_WHOLESALE_PRICE.equals(messageTag)
        )) {
            result.setSuccess(false);
            log.info("startProcess fail messageTag=[{}]", messageTag);
            return result;
        }
        // Parsing happens outside the try, so a body that fails to parse escapes as an exception
        // instead of a failed result; missing fields reach oaCallback as null.
        JSONObject jsonObject = JSONObject.parseObject(messageBody);

        // A new factory is made for each message; it keeps no state.
        MqFactory mqFactory = new MqFactory();
        MqCallBack mqCallBack = mqFactory.getMqCallBack(messageTag);
        try {
            mqCallBack.oaCallback(jsonObject.getString("processInstanceId"), jsonObject.getString("result"), jsonObject.getString("status"));
            result.setSuccess(true);
        } catch (Exception e) {
            // Any exception from the callback is logged and reported as success false instead of
            // being rethrown.
            log.error("Error mq callBack  msg=[{}]", e.getMessage());
            e.printStackTrace();
            result.setSuccess(false);
        }
        return result;
    }

    /**
     * Needs no set-up, since the bean works from the tag and the factory alone.
     */
    @Override
    public void initialMqOrderProcessor(ApplicationContext applicationContext) {

    }


}
