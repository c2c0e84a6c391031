package com.valsalin.ps.model.dto.mall4j;

import java.util.List;

import lombok.Data;

/**
 * As in the brand DTO, t defaults to 0, while status, grade and seq are boxed, so unset values are
 * null rather than 0.
 */
@Data
public class CategoryForMallFourJDTO {
    //时间戳
    private long t;

    /**
     * 类型（1：普通商品分类 2：积分商品分类 ）
     */
    private Integer type;

    /**
     * 品类ID
     */
    private Long psCategoryId;

    /**
     * 品名名称
     */
    private String categoryName;

    /**
     * 状态 1：正常 0：下架
     */
    private Integer status;

    /**
     * 排序
     */
    private Integer seq;

    /**
     * 层级 1 -  一级品类  2 - 二级品类 3 - 三级品类
     */
    private Integer grade;

    /**
     * 父品类ID
     */
    private Long psParentId;

    /**
     * 图标
     */
    private String pic;

    /**
     * 品类国际化集合
     */
    private List<LangMallFourJDTO> categoryLangList;
}
