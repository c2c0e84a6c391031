/*
 * Names a batch of spec ids and one type code for them.
 */
package com.valsalin.ps.model.dto.spec;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 规格操作
 */
@Data
public class SpecOprDTO implements Serializable {

    private List<Long> idList;
    private Integer type;
}
