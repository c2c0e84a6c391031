// Stand-in for the maker's framework (business log): marks a method whose work is logged. Here a
// marker only: the log rows are written by InnerLog / BizLogWrapperService as the method calls them.
package com.valsalin.framework.bizlog.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface LogAnnotation {
}
