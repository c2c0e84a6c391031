/*
 * Request to create a spec by name with its value texts.
 */
package com.valsalin.ps.model.dto.spec;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 新增规格
 */
@Data
public class SpecAddDTO implements Serializable {

    private String name;
    private List<String> valueList;
}
