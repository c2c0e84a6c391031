package com.valsalin.ps.api.model.vo.category;

import lombok.Data;

import java.util.Date;
import java.util.List;

/**
 * Category attribute with its values.
 */
@Data
public class CategoryAttributeVO {

    private Long id;

    private Long psCategoryId;

    /** whole name of the category */
    private String categoryName;

    private String name;

    private Integer type;

    private Integer sort;

    private Integer status;

    private Integer numberAccuracy;

    private Integer textLenth;

    /** values joined with "," */
    private String value;

    private List<String> valueList;

    private List<CategoryAttributeValueVO> categoryAttributeValueVOList;

    /** referenced by some SPU attribute */
    private Boolean isUsed;

    private String createUserName;

    private Date createTime;

    private String updateUserName;

    private Date updateTime;
}
