// Stand-in for the maker's framework (business change log): names the log table of an entity.
package com.valsalin.framework.model.anntation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BizLogTable {
    String logTableName() default "";

    String operateTableDesc() default "";

    boolean isInsertEnabled() default false;
}
