/*
 * A spec with its values, held both as a list of value objects and as one joined string, plus
 * status and audit fields.
 */
package com.valsalin.ps.api.model.vo.spec;

import lombok.Data;

import java.util.Date;
import java.util.List;

/**
 * Spec with its values.
 */
@Data
public class SpecVO {

    private Long id;

    private String name;

    private Integer status;

    /** values joined with "," */
    private String values;

    private List<SpecValueVO> specValueVOList;

    private String createUserName;

    private Date createTime;

    private String updateUserName;

    private Date updateTime;
}
