package com.valsalin.ps.model.dto.brand;

import jakarta.validation.constraints.Max;
import jakarta.validation.constraints.Min;
import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;
import org.hibernate.validator.constraints.Length;

/**
 * 品牌管理传输对象
 */
@Data
public class BrandDTO {


    /**
     * 品牌id
     */
    private Long id;

    /**
     * 企业id
     */
    private Long customerId;

    /**
     * 品牌id列表
     */
    private List<Long> brandIds;

    /**
     * 品牌名
     */
    @NotBlank(message = "请输入品牌名称")
    @Length(max = 40, message = "品牌名称长度不能超过40！")
    private String name;

    /**
     * 国家
     */
    @NotNull(message = "请选择国籍")
    private Integer districtCountryId;

    /**
     * 品牌英文名
     */
    @Length(max = 40, message = "品牌英文名称长度不能超过40！")
    private String englishName;

    /**
     * 国家名
     */
    private String countryName;

    /**
     * 品牌分类
     */
    private String brandClassValue;

    /**
     * 品牌分类ID
     */
    private Integer brandClassId;

    /**
     * 状态
     */
    private Integer status;

    /**
     * 品牌LOGO
     */
    private String logoUrl;

    /**
     * 毛利率
     */
    @Max(value = 100, message = "毛利率最大范围：100")
    @Min(value = 0, message = "毛利率最小范围：0")
    private BigDecimal grossProfitRate;

    /**
     * 商品类目id
     */
    private Long categoryId;

    /**
     * 商品类目名称
     */
    private String categoryName;


    /**
     * 外部编码
     */
    private String code;

    /**
     * 有金额的中小样是否允许开票
     */
    @NotBlank(message = "请选择有金额的中小样是否允许开票！")
    private String isMoneySampleInvoice;

    /**
     * id列表
     */
    private List<Long> ids;

    /**
     * 排除的id列表
     */
    private List<Long> notIdList;

    /**
     * 是否有品牌权限
     */
    private Boolean isPermission;

    /**
     * 是否虚拟品牌
     */
    private String isVirtualBrand;

    /**
     * 品牌名称列表
     */
    private List<String> names;

    /**
     * 商品模板类型
     */
    private String templateType;

    /**
     * 品牌标签
     */
    private List<String> brandLabels;

    /**
     * 品牌标签列表
     */
    private List<String> brandLabelList;

    /**
     * 成立年份
     */
    private String foundedYear;

    /**
     * 渠道id列表
     */
    private List<Long> channelIds;
    /**
     * 渠道Id列表
     */
    private List<Long> channelIdList;

    /**
     * 渠道名称
     */
    private String channelName;

    /**
     * 渠道编码
     */
    private String channelCode;

    /**
     * 品牌理念
     */
    @Length(max = 40, message = "品牌理念最多只能输入40个字！")
    private String brandIdea;

    /**
     * 品牌简要介绍
     */
    private String brandBriefIntro;

    /**
     * 品牌详情介绍
     */
    private String details;

    /**
     * 图片宽
     */
    private Integer imageWide;

    /**
     * 图片高
     */
    private Integer imageHigh;

    /**
     * 渠道id
     */
    private Long channelId;

    /**
     * 品牌字母首字母筛选
     */
    private String isSort;

    /**
     * 店铺id
     */
    private Long psStoreId;
}
