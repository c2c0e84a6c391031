package com.valsalin.ps.api.model.vo;

import lombok.Data;

import java.util.Date;

/**
 * Brand class, copied from the BrandClass entity.
 */
@Data
public class BrandClassVO {

    private Long id;

    private String name;

    /** StatusEnums code as text */
    private String status;

    private String createUserName;

    private Date createTime;

    private String updateUserName;

    private Date updateTime;
}
