package com.valsalin.ps.model.dto.sku;

import com.valsalin.ps.model.dto.PageParam;
import lombok.Data;

import java.util.List;

@Data
public class QueryTagDTO extends PageParam {

    /**
     * The single id and the ids list are separate fields. Either, both or neither may be set.
     */
    private Long id;

    /**
     * id集合
     */
    private List<Long> ids;

    /**
     * 标签名称
     */
    private String name;

    /**
     * 标签名称集合
     */
    private List<String> nameList;

    /**
     * 标签状态 字典枚举：xqy_module_ps-&gt;ps_sku_tag-&gt;status
     */
    private String status;

    /**
     * 标签状态 字典枚举：xqy_module_ps-&gt;ps_sku_tag-&gt;status集合
     */
    private List<String> statusList;

    /**
     * 使用场景 字典枚举：xqy_module_ps-&gt;ps_sku_tag-&gt;scenarios
     */
    private List<Integer> scenarios;

    /**
     * 创建人名称
     */
    private String createUserName;

    /**
     * 创建时间 开始
     */
    private String createTimeStart;

    /**
     * 创建时间 结束
     */
    private String createTimeEnd;

    /**
     * 修改人名称
     */
    private String updateUserName;

    /**
     * 修改时间 开始
     */
    private String updateTimeStart;

    /**
     * 修改时间 结束
     */
    private String updateTimeEnd;

    /**
     * 标签类目：0普通标签
     */
    private Long tagCategory;


    /**
     * 标签类目：0普通标签， 集合
     */
    private List<Long> tagCategoryList;

    /**
     * 标签类型：0:动态标签,1:手动标签
     */
    private Integer labelType;

    /**
     * 标签类型 集合 carrotdata_xqy-&gt;taglabel-&gt;labelType
     */
    private List<Integer> labelTypeList;

    /**
     * 标签备注
     */
    private String remark;

    /**
     * 是否隐藏标签 1.隐藏
     */
    private Boolean isHideTagFlag;

}
