/*
 * A goods tag with its colour and status; scenarios holds Integer codes, while scenariosNames,
 * tagCategoryName and labelTypeName carry display text beside the matching codes and ids.
 */
package com.valsalin.ps.api.model.vo.spu;

import lombok.Data;

import java.util.List;

/**
 * Goods tag.
 */
@Data
public class PsTagVO {

    private Long id;

    private String name;

    private String color;

    private String status;

    private String scenario;

    private List<Integer> scenarios;

    private String scenariosNames;

    /** ps_tag_category.id */
    private Long tagCategory;

    private String tagCategoryName;

    private Integer labelType;

    private String labelTypeName;

    private String remark;
}
