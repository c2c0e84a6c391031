// Stand-in for the maker's framework (business log): marks a delete method and the entity it
// deletes. Here a marker only.
package com.valsalin.framework.bizlog.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BizDelLogExecute {
    Class<?> baseDoClass();
}
