package com.valsalin.ps.sync;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记同步产品客户端的类型
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface SyncSkuClientType {

    /**
     * 同步产品的客户端类型
     */
    String code();

    /**
     * 描述
     */
    String desc();

}
