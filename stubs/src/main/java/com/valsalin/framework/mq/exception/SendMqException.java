// Stand-in for the maker's framework (message queue): a message could not be sent.
package com.valsalin.framework.mq.exception;

public class SendMqException extends Exception {
    public SendMqException(String message, Throwable cause) {
        super(message, cause);
    }
}
