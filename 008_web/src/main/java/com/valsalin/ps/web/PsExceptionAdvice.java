/*
 * Exceptions thrown from any controller are turned into an ApiResponse.failed body carrying a
 * message, but only for the types named in the handlers. IllegalArgumentException and PsException
 * share one handler. Constraint failures reach one of two handlers, depending on which exception
 * Spring raised for them.
 */
package com.valsalin.ps.web;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.ps.service.exception.PsException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;
import org.springframework.web.method.annotation.HandlerMethodValidationException;

/**
 * Answers a failed check (IllegalArgumentException from Assert), a PsException or a request body
 * that breaks a constraint (@Valid) as a failed ApiResponse carrying the message.
 */
@RestControllerAdvice
public class PsExceptionAdvice {

    private static final Logger log = LoggerFactory.getLogger(PsExceptionAdvice.class);

    /**
     * Both types go to the same handler. The message is logged at info level with no stack trace,
     * and the same text goes back to the caller.
     */
    @ExceptionHandler({IllegalArgumentException.class, PsException.class})
    public ApiResponse<Void> failed(RuntimeException e) {
        log.info("request failed: {}", e.getMessage());
        return ApiResponse.failed(e.getMessage());
    }

    @ExceptionHandler(MethodArgumentNotValidException.class)
    public ApiResponse<Void> invalid(MethodArgumentNotValidException e) {
        // Only the first error's default message is returned. If a body breaks two constraints,
        // the caller sees just one of them.
        return ApiResponse.failed(e.getAllErrors().get(0).getDefaultMessage());
    }

    @ExceptionHandler(HandlerMethodValidationException.class)
    public ApiResponse<Void> invalid(HandlerMethodValidationException e) {
        // Spring raises this one from its method-level validation rather than from a bound @Valid
        // body. It is answered the same way, with the first message only.
        return ApiResponse.failed(e.getAllErrors().get(0).getDefaultMessage());
    }
}
