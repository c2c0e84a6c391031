/*
 * One node of the category tree: pid holds the parent node's id, and children nests the nodes
 * beneath, so a whole tree is CategoryVO inside CategoryVO.
 */
package com.valsalin.ps.api.model.vo.category;

import lombok.Data;

import java.util.Date;
import java.util.List;

/**
 * Category tree node.
 */
@Data
public class CategoryVO {

    private Long id;

    private Long pid;

    private String name;

    private Integer level;

    private Integer sort;

    /** 1 pending, 2 enabled, 3 disabled */
    private Integer status;

    private String wholeName;

    private String logoUrl;

    /** signed url of logoUrl */
    private String logoUrlFull;

    private String attribute;

    private Long psStoreId;

    /** shelved goods count */
    private Integer shopQty;

    /**
     * Nodes one level down; each has the same shape, so the nesting may go as deep as the data.
     */
    private List<CategoryVO> children;

    private String createUserName;

    private Date createTime;

    private String updateUserName;

    private Date updateTime;
}
