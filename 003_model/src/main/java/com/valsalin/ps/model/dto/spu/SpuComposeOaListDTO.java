package com.valsalin.ps.model.dto.spu;

import java.math.BigDecimal;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * <p>
 * 发起oa时 spu列表查询 dto
 * </p>
 *
 */
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class SpuComposeOaListDTO {

    /**
     * 产品名称
     */
    private String name;

    /**
     * 产品编码
     */
    private String code;

    /**
     * 类目 名称
     */
    private String psCategoryName;

    /**
     * 类型 名称
     */
    private String classify;

    /**
     * 品牌
     */
    private String psBrandName;

    /**
     * 状态名称
     */
    private String status;

    /**
     * 审核状态名称
     */
    private String checkStatus;

    /**
     * 是否航空禁运名称
     */
    private String isAviationBan;

    /**
     * 单位
     */
    private String psUnitName;

    /**
     * 币种
     */
    private String moneyType;

    /**
     * 发票品名
     */
    private String invoiceItemName;

    /**
     * sku名称
     */
    private String skuName;

    /**
     * sku编码
     */
    private String skuCode;

    /**
     * 类型(1实物和2组合)
     */
    private String type;

    /**
     * 规格名称
     */
    private String specName;

    /**
     * 规格值
     */
    private String specValue;

    /**
     * 条形码
     */
    private String barCode;

    /**
     * 金蝶第三方编码
     */
    private String kyThirdPlatformCode;

    /**
     * wms第三方编码
     */
    private String wmsThirdPlatformCode;

    /**
     * 专柜价
     */
    private BigDecimal counterPrice;

    /**
     * 入仓价/供货价
     */
    private BigDecimal customerPrice;

    /**
     * 面价
     */
    private BigDecimal retailPrice;

    /**
     * 净重
     */
    private BigDecimal netWeight;

    /**
     * 毛重
     */
    private BigDecimal grossWeight;

    /**
     * 长（cm）
     */
    private BigDecimal length;

    /**
     * 宽(cm)
     */
    private BigDecimal wide;

    /**
     * 高(cm)
     */
    private BigDecimal high;

    /**
     * 体积(cm3)
     */
    private BigDecimal volume;

    /**
     * 单位
     */
    private String skuPsUnitName;

    /**
     * 每箱数量
     */
    private Integer packingQty;

    /**
     * 商品名称+商品编号
     */
    private String spuNameCode;

    /**
     * skuNameCode
     */
    private String skuNameCode;

    /**
     * 组成件数
     */
    private Integer composeNumber;

    /**
     * 组成件条形码
     */
    private String skuBarCode;

    /**
     * 单位
     */
    private String detailPsUnitName;

    /**
     * 专柜价
     */
    private BigDecimal detailCounterPrice;

    /**
     * 面价
     */
    private BigDecimal detailRetailPrice;

    /**
     * 供货价
     */
    private BigDecimal detailCustomerPrice;

    /**
     * 可否批发
     */
    private String wholesale;

    /**
     * 分摊规则
     */
    private String allocationRule;

    /**
     * 美金单价
     */
    private BigDecimal sgCostPrice;

    /**
     * skuCode或 spuCode对应数量总数/skuCode
     */
    private BigDecimal sgCostPriceNum;

    /**
     * 美金总价 = 美金单价*SKU_CODE对应数量
     */
    private BigDecimal totalSgCostPrice;

    /**
     * 虚拟数量比例 件数/总件数
     */
    private String allocationRatio;
}
