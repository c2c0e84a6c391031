/*
 * Holds one brand's data for the API layer, with no logic of its own; Lombok generates the
 * accessors, equals, hashCode and toString. Several values come in two shapes, a comma-separated
 * string and a list (channel ids and names, label values and names), and nothing in this class
 * keeps each pair in agreement, so code that fills one shape must fill the other itself. The two
 * margin rates are written by fastjson as JSON strings, not numbers, so clients get the decimal
 * text exactly as BigDecimal prints it.
 */
package com.valsalin.ps.api.model.vo;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * The generated equals and hashCode compare every field, including the lists and the Date values,
 * so two instances for the same brand id are unequal whenever any other field differs.
 */
@Data
public class BrandVO {

    /**
     * 品牌主键id
     */
    private Long id;

    /**
     * 品牌名称
     */
    private String name;

    /**
     * 品牌编码
     */
    private String code;

    /**
     * 品牌别名（英文名称）
     */
    private String englishName;

    /**
     * 品牌所属国家名称
     */
    private String countryName;

    /**
     * 品牌类型 code值
     */
    private String brandClassValue;
    /**
     *品牌状态 code值：经销：22563，代理：22565，意向：22567，潜在：22569
     */
    private String brandClassStatus;
    /**
     *品牌状态名称
     */
    private String brandClassStatusName;
    /**
     * 状态：1=启用，0=不启用
     */
    private Integer status;

    /**
     * 品牌LOGO（外网访问地址）
     */
    private String logoUrl;

    /**
     * 品牌LOGO（外网访问地址）
     */
    private String logoUrlFull;

    /**
     * 品牌大类+次类集合
     */
    private List<BrandCategoryVO> brandCategoryList;


    /**
     * 品牌地区国家（字典脚本：根据国家地区字典值）
     */
    private Integer districtCountryId;
    /**
     * 品牌分类（字典值）
     */
    private Integer brandClassId;
    /**
     * 管理公司Id
     */
    private Long sysCompanyId;

    /**
     * 管理部门Id
     */
    private Long sysDepartId;

    /**
     * 创建人ID
     */
    private Long createUserId;

    /**
     * 创建人名称
     */
    private String createUserName;

    /**
     * 品牌负责人id
     */
    private Long ownerUserId;

    /**
     * 品牌负责人名称
     */
    private String ownerUserName;

    /**
     * 创建日期
     */
    private Date createTime;

    /**
     * 修改人ID
     */
    private Long updateUserId;

    /**
     * 修改人名称
     */
    private String updateUserName;

    /**
     * 修改日期
     */
    private Date updateTime;

    /**
     * 删除状态 0 :启用  1:删除
     */
    private Integer isDelete;
    /**
     * 总毛利率%
     */
    @JSONField(serializeUsing = ToStringSerializer.class)
    private BigDecimal grossProfitRate;
    /**
     * 一件代发毛利率%
     */
    @JSONField(serializeUsing = ToStringSerializer.class)
    private BigDecimal grossProfitRateOneShipment;
    /**
     * 是否寸样开票：1-是 0-不是
     */
    private String isMoneySampleInvoice;

    /**
     *  是否为虚拟品牌
     */
    private String isVirtualBrand;

    /**
     *  模板类型
     */
    private String templateType;

    /**
     *  品牌成分值
     */
    private String brandLabels;
    /**
     *  品牌成分值列表
     */
    private List<String> brandLabelList;
    /**
     *  品牌成分名称
     */
    private String brandLabelNames;
    /**
     *  品牌成分名称列表
     */
    private List<String> brandLabelNameList;
    /**
     * 搜索关键字
     */
    private String details;
    /**
     * 成立年份
     */
    private String foundedYear;
    /**
     * 品牌理念
     */
    private String brandIdea;
    /**
     * 品牌简介
     */
    private String brandBriefIntro;
    /**
     *  渠道ID 英文逗号分割
     */
    private String channelIds;

    /**
     *  渠道ID list
     */
    private List<Long> channelIdList;
    /**
     *  渠道名称 英文逗号分割
     */
    private String channelNames;

    /**
     *  渠道名称list
     */
    private List<String> channelNameList;

    /**
     * 是否关注
     */
    private Boolean isFocus;

    /**
     * 关注时间
     */
    private Date focusTime;

    /**
     * Has no fastjson annotation, so it is serialized through its generated getter under the name
     * firstLetter. It is null until set.
     */
    private String firstLetter;

    /**
     * This is a boxed Integer, so it stays null rather than 0 when unset, and any sort on it must
     * handle null values.
     */
    private Integer sortNo;

}
