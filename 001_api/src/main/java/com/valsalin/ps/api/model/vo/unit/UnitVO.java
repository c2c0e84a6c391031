/*
 * A goods unit with its code, name, Integer status and the users and times of creation and last
 * update.
 */
package com.valsalin.ps.api.model.vo.unit;

import lombok.Data;

import java.util.Date;

/**
 * Goods unit.
 */
@Data
public class UnitVO {

    private Long id;

    private String code;

    private String name;

    private Integer status;

    private String createUserName;

    private Date createTime;

    private String updateUserName;

    private Date updateTime;
}
