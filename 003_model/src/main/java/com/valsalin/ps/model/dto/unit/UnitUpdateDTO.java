/*
 * Update request carrying a unit id and its new name.
 */
package com.valsalin.ps.model.dto.unit;

import lombok.Data;

import java.io.Serializable;

/**
 * 修改单位
 */
@Data
public class UnitUpdateDTO implements Serializable {

    private Long id;
    private String name;
}
