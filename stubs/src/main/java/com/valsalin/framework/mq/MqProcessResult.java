// Stand-in for the maker's framework (message queue): the outcome of processing one message.
package com.valsalin.framework.mq;

import lombok.Data;

@Data
public class MqProcessResult {
    private boolean success;
}
