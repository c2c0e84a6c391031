// Stand-in for the maker's framework (business change log): marks how a field appears in the log.
package com.valsalin.framework.model.anntation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BizLogField {
    String fieldDesc() default "";

    boolean isExclude() default false;

    boolean isAllowEmpty() default false;

    boolean isMasterTableIdField() default false;

    String masterTablleName() default "";

    String logValueParser() default "";

    String parserParams() default "";
}
