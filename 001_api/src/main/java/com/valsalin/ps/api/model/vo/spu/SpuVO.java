package com.valsalin.ps.api.model.vo.spu;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;
import lombok.Data;

import java.util.Date;
import java.util.List;

/**
 * <p>
 * 商品SPU
 * </p>
 */

@Data
public class SpuVO {

    /**
     * 商品SPU主键id
     */
    @JSONField(serializeUsing = ToStringSerializer.class)
    private Long id;

    /**
     * OA系统Id
     */
    private String oaId;
    /**
     * 商品SPU编码
     */
    private String code;
    /**
     * 组织销售人员id
     */
    private Long orgSalesmanId;

    /**
     * 组织销售人员
     */
    private String orgSalesmanName;

    /**
     * 是否开启商品名称管控
     */
    private Integer comSpuNameControl;
    /**
     * 商品名称
     */
    private String name;
    /**
     * 商品分类id
     */
    private Long psCategoryId;

    /**
     * 商品分类名称
     */
    private String psCategoryName;
    /**
     * 品牌id
     */
    private Long psBrandId;

    /**
     * 品牌名称
     */
    private String psBrandName;

    /**
     * 品牌所属国家
     */
    private String psBrandCountryName;

    /**
     * 商品分类
     */
    private Integer classify;
    /**
     * 规格类型
     */
    private Integer skuType;
    /**
     * 金额属性
     */
    private Integer moneyType;
    /**
     * 税收分类编码
     */
    private String taxCode;
    /**
     * 航空禁运
     */
    private Integer isAviationBan;
    /**
     * 单位表主键
     */
    private Long psUnitId;

    /**
     * 单位名称
     */
    private String psUnitName;
    /**
     * 审核状态
     */
    private Integer checkStatus;
    /**
     * 冻结标识
     */
    private Integer status;
    /**
     * 商品产地
     */
    private String productionPlace;
    /**
     * 开票项目名称
     */
    private String invoiceItemName;
    /**
     * 保质期
     */
    private Integer shelfLife;
    /**
     * 保质期单位
     */
    private Integer shelfLifeUnit;

    /**
     * 卖点
     */
    private String sellingPoint;

    /**
     * 商品详情
     */
    private String details;

    /**
     * 是否仓库sku识别失败,true:失败,false:成功
     */
    private Boolean isFailWmsSku;

    /**
     * 规格sku表
     */
    private List<SkuVO> skuList;

    /**
     * 规格维度表
     */
    private List<SpecVO> specList;

    /**
     * 组合商品sku表
     */
    private List<ComposeSkuVO> composeSkuList;

    /**
     * 商品属性
     */
    private List<SpuAttributeVO> spuAttributeList;

    /**
     * 商品图片
     */
    private List<SpuPictureVO> spuPictureList;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 创建人名称
     */
    private String createUserName;

    /**
     * 更新时间
     */
    private Date updateTime;

    /**
     * 更新人名称
     */
    private String updateUserName;

    /**
     * 专供分销
     */
    private Integer wholesale;

    /**
     * 分派规则
     */
    private String allocationRule;
    /**
     * 货主编码列表
     */
    private List<String> ownerCodeList;

    /**
     * 审核人
     */
    private String checkUserName;

    /**
     * 审核时间
     */
    private Date checkTime;

}
