package com.valsalin.ps.model.dto.category;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 类目查询 / 类目树节点
 */
@Data
public class CategoryQueryDTO implements Serializable {

    // 查询条件
    private Integer level;
    private Long parentId;
    private String attribute;
    private List<String> attributeList;
    private Long psStoreId;
    private List<Long> psStoreIdList;

    // selectAllCategory returns rows of this type; they are copied into CategoryVO
    private Long id;
    private Long pid;
    private String name;
    private Integer sort;
    private Integer status;
    private String wholeName;
    private String logoUrl;
    /** SPUs shelved in the store under this category */
    private Integer shopQty;
}
