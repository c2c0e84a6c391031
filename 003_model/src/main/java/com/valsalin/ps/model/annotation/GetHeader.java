/*
 * Field-only annotation kept at runtime, so reflection can read each field's text value and
 * ordering number.
 */
package com.valsalin.ps.model.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface GetHeader {

    String value() default "";

    int order() default 0;


}
