/*
 * A cause dept by id, name and code; ids carries several ids at once for batch requests.
 */
package com.valsalin.ps.model.dto.dept;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 事业部
 */
@Data
public class CauseDeptDTO implements Serializable {

    private Long id;
    private List<Long> ids;
    private String name;
    private String code;
}
