// Stand-in for the maker's framework (data permissions): marks a query to be limited to the
// user's permitted data. Here a marker only: the callers apply DataPermissionUtil themselves.
package com.valsalin.framework.datapermission.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface DataPermissionAnon {
    String[] dataPermissionCode() default {};

    /** "table=alias" pairs. */
    String[] tableAliasName() default {};

    boolean isCustomerPermission() default false;

    String customerColumn() default "";

    boolean isSensitive() default false;
}
