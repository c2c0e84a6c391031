/*
 * One node of the tag category tree, shaped like the goods category tree: pid holds the parent's
 * id, children nests the nodes below, with audit users and times.
 */
package com.valsalin.ps.api.model.vo.category;

import lombok.Data;

import java.util.Date;
import java.util.List;

/**
 * Tag category tree node.
 */
@Data
public class PsTagCategoryVO {

    private Long id;

    private Long pid;

    private String name;

    private Integer level;

    private Integer sort;

    private Integer status;

    private String wholeName;

    private List<PsTagCategoryVO> children;

    private String createUserName;

    private Date createTime;

    private String updateUserName;

    private Date updateTime;
}
