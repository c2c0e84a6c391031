/*
 * Hint text tied to one spu, given by its code and name.
 */
package com.valsalin.ps.model.dto.spu;

import lombok.Data;

import java.io.Serializable;

/**
 * 停用提示
 */
@Data
public class DisableHintDTO implements Serializable {

    private String spuCode;
    private String spuName;
    private String msg;
}
