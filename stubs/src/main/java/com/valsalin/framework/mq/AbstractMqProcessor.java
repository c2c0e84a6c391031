// Stand-in for the maker's framework (message queue): a consumer of messages. MqProducerHelper
// hands each sent message to every processor bean whose checkCanExecuteProcess accepts it.
package com.valsalin.framework.mq;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public abstract class AbstractMqProcessor implements ApplicationContextAware {

    public abstract boolean checkCanExecuteProcess(String messageTopic, String messageKey, String messageBody, String messageTag);

    public abstract MqProcessResult startProcess(String messageTopic, String messageKey, String messageBody, String messageTag);

    /** Called once when the processor bean is set up. */
    public abstract void initialMqOrderProcessor(ApplicationContext applicationContext);

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) {
        initialMqOrderProcessor(applicationContext);
    }
}
