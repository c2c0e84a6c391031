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
    private String skuCode;
    private String wmsThirdPlatformCode;
    private String barCode;
    private String spuPictureUrl;
    private BigDecimal counterPrice;
    private BigDecimal pcSupplyPrice;
    private BigDecimal dfSupplyPrice;
    private BigDecimal pcModifyPrice;
    private BigDecimal dfModifyPrice;
    private BigDecimal unitPrice;
    private BigDecimal secondPrice;
    private Integer qty;
    private BigDecimal pcFreightCost;
    private BigDecimal dfFreightCost;
    private Date effectiveTime;
    private String sgCostPrice;
    private Integer skuSupplyPriceStatus;
    private Integer lastSupplyPriceStatus;
}
