package com.valsalin.ps.model.dto.brand;

import com.valsalin.ps.model.dto.PageParam;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * 【基础中心】-品牌 分页参数
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class BrandPageDTO extends PageParam {

    /**
     * 品牌id
     */
    private List<Long> idList;

    /**
     * 品牌名称
     */
    private String name;
    /**
     * 品牌名称
     */
    private List<String> nameList;

    /**
     * 品牌名称与编码查询条件 1取或 0取交
     */
    private Integer nameIsUnion;
    /**
     * 国别
     */
    private Integer districtCountryId;

    /**
     * 国别
     */
    private List<Integer> districtCountryIds;

    /**
     * 品牌拥有者
     */
    private String countryName;

    /**
     * 品牌拥有者
     */
    private List<String> countryNames;

    /**
     * 英文名称
     */
    private String englishName;

    /**
     * 品牌分类
     */
    private String brandClassValue;

    /**
     * 品牌分类ID
     */
    private Integer brandClassId;

    /**
     * 品牌分类ID
     */
    private List<Integer> brandClassIds;

    /**
     * 状态，0未启用，1启用
     */
    private Integer status;

    /**
     * 状态，0未启用，1启用
     */
    private List<Integer> statusList;

    /**
     * Category filter. Unlike most filters in this class, it has no list form, so only one
     * category can be given.
     */
    private Long categoryId;

    /**
     * 品牌编码
     */
    private String code;
    /**
     * 品牌编码
     */
    private List<String> codeList;

    /**
     * 品牌编码与品牌名称查询条件 1取或 0取交
     */
    private Integer codeIsUnion;

    /**
     * 是否为虚拟品牌 1 正常  2虚 拟 不能挂在大系统上
     */
    private String isVirtualBrand;

    /**
     * 是否为虚拟品牌 1 正常  2虚 拟 不能挂在大系统上
     */
    private List<String> isVirtualBrands;


    /**
     * 模版类型，1普通2经销商（放大版）
     */
    private List<String> templateType;

    /**
     * 创建人用户名
     */
    private String createUserName;

    /**
     * 创建开始时间
     */
    private String createTimeStart;

    /**
     * Upper bound of the creation-time range that starts at createTimeStart. Both ends are plain
     * strings, so this class does no date parsing and no check that the end falls after the start.
     */
    private String createTimeEnd;

    /**
     * 更新人用户名
     */
    private String updateUserName;

    /**
     * 更新开始时间
     */
    private String updateTimeStart;

    /**
     * Upper bound of the update-time range that starts at updateTimeStart. Like the creation
     * range, it is kept as a string with no parsing or ordering check here.
     */
    private String updateTimeEnd;

    /**
     * 品宣标签
     */
    private List<String> brandLabels;

    /**
     * 品牌拼音首字母
     */
    private List<String> firstLetters;

    /**
     * 排序依据0默认  1指定品牌（指定商品页的品牌）
     */
    private Integer sortType;


    /**
     * 是否前台访问
     */
    private Boolean isClientAccess;

    /**
     * 登录用户id
     */
    private Long userId;
    /**
     * 店铺id
     */
    private Long storeId;

    /**
     * 渠道ids
     */
    private List<Long> channelIds;


    /**
     * 图片宽度
     */
    private Integer imageWide;

    /**
     * 图片高度
     */
    private Integer imageHigh;

    /**
     * 指定品牌（指定商品页的品牌）
     */
    private List<Long> shelfBrandIds;

    /**
     * 采购模式
     */
    private String purchaseMode;
}
