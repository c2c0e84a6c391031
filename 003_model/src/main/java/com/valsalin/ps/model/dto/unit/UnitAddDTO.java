/*
 * Request to create a unit from a code and a name.
 */
package com.valsalin.ps.model.dto.unit;

import lombok.Data;

import java.io.Serializable;

/**
 * 新增单位
 */
@Data
public class UnitAddDTO implements Serializable {

    private String code;
    private String name;
}
