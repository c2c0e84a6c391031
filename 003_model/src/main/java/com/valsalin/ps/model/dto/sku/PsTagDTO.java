/*
 * A tag with name, color, label type, tagCategory and remark, plus a list of integer scenarios.
 */
package com.valsalin.ps.model.dto.sku;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 标签
 */
@Data
public class PsTagDTO implements Serializable {

    private Long id;
    private String name;
    private String color;
    private Integer labelType;
    private Long tagCategory;
    private String remark;
    private List<Integer> scenarios;
}
