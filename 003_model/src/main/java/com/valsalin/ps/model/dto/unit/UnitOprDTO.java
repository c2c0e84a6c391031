/*
 * A batch of unit ids with one type code for them.
 */
package com.valsalin.ps.model.dto.unit;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 单位操作
 */
@Data
public class UnitOprDTO implements Serializable {

    private List<Long> idList;
    private Integer type;
}
