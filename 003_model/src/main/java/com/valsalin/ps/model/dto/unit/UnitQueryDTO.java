/*
 * Holds filter criteria for a paged unit query, with name and status as single values or lists,
 * creator and updater names, and creation and update time ranges as string bounds.
 */
package com.valsalin.ps.model.dto.unit;

import com.valsalin.ps.model.dto.PageParam;
import lombok.Data;

import java.util.List;

/**
 * Lombok generates accessors, equals, hashCode and toString, and by default its equals and
 * hashCode ignore the inherited paging fields.
 */
@Data
public class UnitQueryDTO extends PageParam {

    /**
     * 单位名称列表
     */
    private List<String> unitNameList;

    /**
     * 单位名称
     */
    private String name;

    /**
     * 单位状态
     */
    private Integer status;

    /**
     * 单位状态列表
     */
    private List<Integer> statusList;

    /**
     * 单据创建人
     */
    private String createUserName;

    // 创建时间范围查询开始时间
    private String createTimeStart;

    // 创建时间范围查询结束时间
    private String createTimeEnd;

    // 修改人员名称
    private String updateUserName;
    // 更新开始时间
    private String updateTimeStart;
    // 更新结束时间
    private String updateTimeEnd;


}
