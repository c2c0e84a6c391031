/*
 * Carries one SKU's query result as a plain data holder with no logic of its own. Lombok supplies
 * the accessors, and fastjson handles JSON output. The id and most decimal fields are annotated to
 * serialize as JSON strings, which avoids numeric precision loss in clients; customerPrice,
 * supplyPrice and psSpuId lack that annotation, so they go out as numbers. Several text fields,
 * such as specName, specValue and barCodeList, pack multiple values into one string separated by a
 * vertical bar.
 */
package com.valsalin.ps.model.dto.sku;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, so two
 * instances compare equal only when all fields match, including the nested spec list. The only
 * field with an initializer is successful, which starts as false; every other field stays null
 * until it is set.
 */
@Data
public class QuerySkuDTO {
    /**
     * 商品skuID
     */
    @JSONField(serializeUsing = ToStringSerializer.class)
    private Long id;

    /**
     * 规格名称（多个规格名称使用|隔开）
     */
    private String specName;

    /**
     * 规格值（多个规格值使用|隔开）
     */
    private String specValue;

    /**
     * spu id
     */
    private Long psSpuId;

    /**
     * sku名称
     */
    private String name;

    /**
     * sku图片
     */
    private String pictureUrl;

    /**
     * sku编码
     */
    private String code;

    /**
     * 柜台价
     */
    @JSONField(serializeUsing = ToStringSerializer.class)
    private BigDecimal counterPrice;

    /**
     * 客商价
     */
    private BigDecimal customerPrice;

    /**
     * 零售价
     */
    @JSONField(serializeUsing = ToStringSerializer.class)
    private BigDecimal retailPrice;

    /**
     * 成本价
     */
    @JSONField(serializeUsing = ToStringSerializer.class)
    private BigDecimal costPrice;

    /**
     * 净重
     */
    @JSONField(serializeUsing = ToStringSerializer.class)
    private BigDecimal netWeight;

    /**
     * 重量
     */
    @JSONField(serializeUsing = ToStringSerializer.class)
    private BigDecimal grossWeight;

    /**
     * 长
     */
    @JSONField(serializeUsing = ToStringSerializer.class)
    private BigDecimal length;

    /**
     * 宽
     */
    @JSONField(serializeUsing = ToStringSerializer.class)
    private BigDecimal wide;

    /**
     * 高
     */
    @JSONField(serializeUsing = ToStringSerializer.class)
    private BigDecimal high;

    /**
     * 体积(升)
     */
    @JSONField(serializeUsing = ToStringSerializer.class)
    private BigDecimal volume;

    /**
     * 计量单位
     */
    private Long psUnitId;
    /**
     * Holds the unit's name next to psUnitId, so the result can show the unit without a second
     * lookup; nothing here keeps the two fields consistent.
     */
    private String psUnitName;

    /**
     * 装箱量
     */
    private Integer packingQty;

    /**
     * 条形码列表（多个条形码使用|隔开）
     */
    private String barCodeList;

    /**
     * 第三方平台商品ID
     */
    private String kyThirdPlatformCode;
    /**
     * 第三方平台批发商品ID
     */
    private String wmsThirdPlatformCode;
    /**
     * 菜鸟网络系统商品编码
     */
    private String cnThirdPlatformCode;
    /**
     * 菜鸟网络同步状态
     */
    private String cnStatus;
    /**
     * 菜鸟网络同步状态对应失败信息
     */
    private String cnFailMsg;

    /**
     * 品牌,保税仓,普通仓
     */
    private Integer type;

    /**
     * 商品SpuStatus枚举，上下架状态: 已上架;已下架;商品状态(暂时只用到了上下架状态)
     *
     */
    private Integer status;

    /**
     * Carries the specifications as a list of QuerySkuSpecDTO objects rather than as the
     * bar-joined specName and specValue strings; it has no initializer, so it is null unless a
     * caller sets it.
     */
    private List<QuerySkuSpecDTO> SkuSpecList;

    /**
     * 零售价是否规则制造
     */
    private Boolean isMakeSpecPrice;
    /**
     * 集采价是否规则制造
     */
    private Boolean isMakeSpecCai;
    /**
     * 集采的零售价是否规则制造
     */
    private Boolean isMakeSpecPricePlus;
    /**
     * 集采的集采价是否规则制造
     */
    private Boolean isMakeSpecCaiSpecPricePlus;
    /**
     * 集采的采购成本是否规则制造
     */
    private Boolean isMakeSpecCaiSpecPrice;

    /**
     * 旺店通商品ID
     */
    private String wmsId;
    /**
     * 旺店通同步状态
     */
    private String wmsStatus;
    /**
     * 旺店通同步状态对应失败信息
     */
    private String wmsFailMsg;

    /**
     * 标签ID
     */
    private Long psTagId;

    /**
     * 标签名称
     */
    private String tagName;

    /**
     * 标签颜色
     */
    private String tagColor;

    /**
     * 对应的品牌上级是否与此品牌上级一致
     */
    private Boolean successful = false;

    /**
     * 允许后台下单
     */
    private Integer allowBackgroundOrder;

    /**
     * 批发供货价
     */
    private BigDecimal supplyPrice;

    /**
     * 0:不启用批次管理、1:启用批次管理
     */
    private String batchManage;
}
