/*
 * Plain data holder for one SKU record: parent SPU link, spec attributes, price tiers, weights and
 * sizes, unit, barcode, third-party codes and audit fields. Lombok @Data generates the getters,
 * setters, equals, hashCode and toString, so the class has no logic of its own.
 */
package com.valsalin.ps.model.dto.sku;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * @menu 新增Sku
 */
@Data
public class InsertSkuDTO {
    //psSpuId
    private Long psSpuId;
    //sku名称
    private String name;
    //厂家品号
    private String pCode;
    //规格属性
    private String specName;
    //规格值
    private String specValue;
    //规格组合
    private String specCompose;
    //商品主图
    private String pictureUrl;
    //货品code
    private String code;
    //商品吊牌价
    private BigDecimal counterPrice;
    //客户吊牌价
    private BigDecimal customerPrice;
    //零售吊牌价
    private BigDecimal retailPrice;
    //成本价
    private BigDecimal costPrice;
    //净重
    private BigDecimal netWeight;
    //毛重
    private BigDecimal grossWeight;
    //长（cm）
    private BigDecimal length;
    //宽（cm）
    private BigDecimal wide;
    //高（cm）
    private BigDecimal high;
    //体积
    private BigDecimal volume;
    //单位
    private Long psUnitId;
    /**
     * Name paired with psUnitId; nothing here checks that the two agree.
     */
    private String psUnitName;
    //1 数值
    private Integer packingQty;
    //条码
    private String barCode;
    //吉客云商品代码
    private String kyThirdPlatformCode;
    //仓库代码
    private String wmsThirdPlatformCode;
    //百城代码
    private String cnThirdPlatformCode;
    //类型
    private Integer type;
    //启用/禁用
    private Boolean status;


    /**
     * Identity and audit fields are never filled here, so they stay null unless a caller sets
     * them.
     */
    private Long id;
    private Long sysCompanyId;
    private Long sysDepartId;
    private Long createUserId;
    private String createUserName;
    private Long ownerUserId;
    private String ownerUserName;
    private Date createTime;
    private Long updateUserId;
    private String updateUserName;
    private Date updateTime;
    private Integer isDelete;

    /**
     * Kept as free text, unlike the Boolean status above.
     */
    private String wmsStatus;

    // 唯一键
    private String uniqueVal;
    /**
     * Pairs with uniqueVal; this class enforces no uniqueness.
     */
    private String parentUniqueVal;

    //是否允许后台下单0-不允许 1允许
    private Integer allowBackgroundOrder;

    //bc,no
    private String batchManage;
}
