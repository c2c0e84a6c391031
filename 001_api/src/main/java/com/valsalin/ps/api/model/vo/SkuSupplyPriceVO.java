/*
 * Holds one SKU's supply-price data as a plain data object, along with its product, category,
 * audit and change-request details. Lombok's @Data generates its accessors, equals, hashCode and
 * toString. fastjson annotations control how its prices and dates are written to JSON.
 */
package com.valsalin.ps.api.model.vo;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class SkuSupplyPriceVO {
    private Long id;
    private Long spuId;
    private String spuCode;
    private String skuCode;
    /**
     * 商品状态
     */
    private Integer status;

    private String spuName;
    private String skuName;

    private Integer psCategoryId;
    private String psCategoryName;
    /**
     * 商品货品档案 第三方平台编码
     */
    private String kyThirdPlatformCode;
    /**
     * 云仓第三方平台编码
     */
    private String wmsThirdPlatformCode;


    private Long skuId;
    private String psUnitName;
    private String barCode;
    /**
     * 柜台价
     */
    @JSONField(serializeUsing= ToStringSerializer.class)
    private BigDecimal counterPrice;
    /**
     * 柜台价区间
     */
    private String counterPriceStr;
    /**
     * PC供货价
     */
    @JSONField(serializeUsing= ToStringSerializer.class)
    private BigDecimal pcSupplyPrice;

    /**
     * 同行价
     */
    @JSONField(serializeUsing= ToStringSerializer.class)
    private BigDecimal dfSupplyPrice;
    /**
     * 成本价
     */
    private String sgCostPrice;

    private String createUserName;
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;
    private String auditUserName;
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date auditTime;

    /**
     * Only the date part is written, so any time of day in effectiveTime is dropped from the JSON.
     */
    @JSONField(format = "yyyy-MM-dd")
    private Date effectiveTime;
    /**
     * 商品供货价申请状态
     */
    private Integer skuSupplyPriceStatus;
    /**
     * 最新价格更新状态
     */
    private Integer lastSupplyPriceStatus;

    private String spuPictureUrl;

    private String oaId;
    private String oaCode;
    private String remark;
    /**
     * The price is written as a string rather than a JSON number, so its BigDecimal scale reaches
     * the client unchanged.
     */
    @JSONField(serializeUsing= ToStringSerializer.class)
    private BigDecimal modifyPrice;
    @JSONField(serializeUsing= ToStringSerializer.class)
    private BigDecimal pcModifyPrice;
    @JSONField(serializeUsing= ToStringSerializer.class)
    private BigDecimal dfModifyPrice;
    private String psBrandName;
    private String reasonsReject;
    // 申请分类
    private Integer classify;
    private Integer qty;
    /**
     * Unlike the annotated prices, unitPrice and the two freight costs have no ToStringSerializer,
     * so fastjson writes them as JSON numbers.
     */
    private BigDecimal unitPrice;
    private BigDecimal pcFreightCost;
    private BigDecimal dfFreightCost;

    private String submitUser; // 提交人
    /**
     * submitTime has no format annotation, so it follows fastjson's global date handling rather
     * than the pattern used for createTime and auditTime.
     */
    private Date submitTime; // 提交时间
    /** 第二经销价 */
    private BigDecimal secondPrice;

}
