/*
 * Carries paging plus optional filters for listing category attributes by category, name, type,
 * status, ids, and creator or updater name and time range.
 */
package com.valsalin.ps.model.dto.category.attribute;

import com.valsalin.ps.model.dto.PageParam;
import lombok.Data;

import java.util.List;

/**
 * Paging fields come from PageParam, and the time bounds are unparsed strings; Lombok's generated
 * equals and hashCode leave out the inherited PageParam fields.
 */
@Data
public class  CategoryAttributeQueryDTO extends PageParam {
    /**
     * 	商品类目id
     */
    private Long psCategoryId;

    /**
     * 类目属性名称
     */
    private String name;

    /**
     * 类目属性类型
     */
    private Integer type;

    /**
     * 类目属性状态
     */
    private Integer status;

    /**
     * 商品类目id  集合
     */
    private List<Long> psCategoryIdList;

    /**
     * 类目属性ids
     */
    private List<Long> categoryAttributeIds;

    /**
     * 创建人
     */
    private String createUserName;

    /**
     * 创建开始时间
     */
    private String createTimeStart;

    /**
     * 创建结束时间
     */
    private String createTimeEnd;

    /**
     * 更新人
     */
    private String updateUserName;

    /**
     * 更新开始时间
     */
    private String updateTimeStart;

    /**
     * 更新结束时间
     */
    private String updateTimeEnd;
}
