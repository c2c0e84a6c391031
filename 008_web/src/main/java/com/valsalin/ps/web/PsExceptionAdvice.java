package com.valsalin.ps.web;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.service.exception.PsException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * Answers a failed check (IllegalArgumentException from Assert) or a PsException as a failed
 * ApiResponse carrying the message.
 */
@RestControllerAdvice
public class PsExceptionAdvice {

    private static final Logger log = LoggerFactory.getLogger(PsExceptionAdvice.class);

    @ExceptionHandler({IllegalArgumentException.class, PsException.class})
    public ApiResponse<Void> failed(RuntimeException e) {
        log.info("request failed: {}", e.getMessage());
        return ApiResponse.failed(e.getMessage());
    }
}
