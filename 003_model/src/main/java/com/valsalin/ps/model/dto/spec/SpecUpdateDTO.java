/*
 * Update of the spec with this id: its name and list of value texts.
 */
package com.valsalin.ps.model.dto.spec;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 修改规格
 */
@Data
public class SpecUpdateDTO implements Serializable {

    private Long id;
    private String name;
    private List<String> valueList;
}
