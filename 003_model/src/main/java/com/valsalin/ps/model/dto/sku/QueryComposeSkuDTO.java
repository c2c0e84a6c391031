/*
 * Holds one component item of a combo product: SPU and SKU identifiers, descriptive and coding
 * fields, its quantity within the combo, prices, allocation ratio, classification, brand and
 * category data. Lombok @Data generates accessors, equals, hashCode and toString. fastjson writes
 * counterPrice and retailPrice as JSON strings through ToStringSerializer, while the other
 * BigDecimal fields keep the default numeric form.
 */
package com.valsalin.ps.model.dto.sku;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;
import lombok.Data;

import java.math.BigDecimal;

/**
 * 套餐组成商品SKU
 *
 */
@Data
public class QueryComposeSkuDTO {

    /**
     * 套餐组成商品Id
     */
    private Long id;

    /**
     * 套餐商品spuId
     */
    private Long psSpuId;

    /**
     * 套餐商品skuId
     */
    private Long psSkuId;

    /**
     * 商品图片地址
     */
    private String spuPicture;

    /**
     * 商品编码
     */
    private String spuCode;

    /**
     * 商品名
     */
    private String spuName;

    /**
     * 规格名
     */
    private String skuName;

    /**
     * 商品sku编码,数字和字母的组合
     */
    private String skuCode;

    /**
     * 套餐内组成商品的数量
     */
    private Integer composeNumber;

    /**
     * 条形码
     */
    private String barCode;

    /**
     * 单位
     */
    private String psUnitName;

    /**
     * 专柜价
     */
    @JSONField(serializeUsing = ToStringSerializer.class)
    private BigDecimal counterPrice;

    /**
     * 零售价
     */
    @JSONField(serializeUsing = ToStringSerializer.class)
    private BigDecimal retailPrice;

    /**
     * 套餐货品比例
     */
    private BigDecimal allocationRatio;

    /**
     * 货品类型:1.普通商品,2.原材料,3.周边商品
     */
    private Integer classify;

    /**
     * 品牌
     */
    private String psBrandName;

    /**
     * Brand identifier that goes with psBrandName above; with no fastjson annotation it is written
     * as an ordinary JSON number.
     */
    private Long psBrandId;

    /**
     * 类目ID
     */
    private Long psCategoryId;

    /**
     * 类目
     */
    private String psCategoryName;

    /**
     * 第三方平台编码
     */
    private String kyThirdPlatformCode;

    /**
     * wms平台编码
     */
    private String wmsThirdPlatformCode;
    
    /**
     * 允许后台加单
     */
    private Integer allowBackgroundOrder;

    /**
     * 参考比例规则,1,销售价，2，零售价
     */
    private Integer referenceRatioRule;

    /**
     * 单个货品的成本价
     */
    private BigDecimal costPrice;

    /**
     * 供货价
     */
    private BigDecimal psSupplyPrice;
}
