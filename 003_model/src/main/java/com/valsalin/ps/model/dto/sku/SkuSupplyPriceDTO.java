/*
 * A row of the supply price list for one sku: spu and sku identity, category, brand, unit,
 * platform codes and picture, then the prices kept as pc and df pairs, the pending change, and its
 * submit and audit trail.
 */
package com.valsalin.ps.model.dto.sku;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 商品供货价列表行
 */
@Data
public class SkuSupplyPriceDTO implements Serializable {

    private Long id;
    private Long skuId;
    private Long spuId;
    private String spuCode;
    private String spuName;
    private String skuCode;
    private String skuName;
    /** 商品状态 */
    private Integer status;
    private Integer classify;
    private Long psCategoryId;
    private String psCategoryName;
    private String psBrandName;
    private String psUnitName;
    private String kyThirdPlatformCode;
    private String wmsThirdPlatformCode;
    private String barCode;
    private String spuPictureUrl;
    private BigDecimal counterPrice;
    /**
     * Supply, modify and freight prices each come as a pc and a df field, the two types named
     * beside modifyPrice.
     */
    private BigDecimal pcSupplyPrice;
    private BigDecimal dfSupplyPrice;
    private BigDecimal pcModifyPrice;
    private BigDecimal dfModifyPrice;
    /** 申请中的供货价及其类型（1 批采 pc，2 代发 df） */
    private BigDecimal modifyPrice;
    private String type;
    private BigDecimal unitPrice;
    private BigDecimal secondPrice;
    private Integer qty;
    private BigDecimal pcFreightCost;
    private BigDecimal dfFreightCost;
    private Date effectiveTime;
    /**
     * sgCostPrice is a String, unlike the BigDecimal prices here, so arithmetic on it needs
     * parsing first.
     */
    private String sgCostPrice;
    private Integer skuSupplyPriceStatus;
    private Integer lastSupplyPriceStatus;
    private String oaId;
    private String oaCode;
    private String remark;
    private String reasonsReject;
    private String submitUser;
    private Date submitTime;
    private String createUserName;
    private Date createTime;
    private String auditUserName;
    private Date auditTime;
}
