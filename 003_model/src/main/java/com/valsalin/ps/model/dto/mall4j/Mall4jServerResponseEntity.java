/*
 * Generic reply wrapper whose data takes type T; success, a primitive, reads false until set.
 */
package com.valsalin.ps.model.dto.mall4j;

import lombok.Data;

import java.io.Serializable;

/**
 * MallFourJ 接口返回体（code/msg/data，success 由对方给出）
 */
@Data
public class Mall4jServerResponseEntity<T> implements Serializable {

    private String code;
    private String msg;
    private T data;
    private boolean success;
}
