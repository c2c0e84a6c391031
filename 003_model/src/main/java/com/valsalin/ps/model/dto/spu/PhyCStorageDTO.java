/*
 * Holds one stock row for a SKU in a logical store under a physical warehouse, with its color,
 * code, cost and quantity figures. Quantities and costs are BigDecimal and ids are Long, so any of
 * them may be null.
 */
package com.valsalin.ps.model.dto.spu;

import lombok.Data;
import lombok.ToString;

import java.math.BigDecimal;

/**
 * Lombok generates the getters, setters, equals, hashCode and toString at compile time. Nothing
 * here checks that quantities add up or that classify stays 0 or 1.
 */
@Data
@ToString
public class PhyCStorageDTO {

    /**
     * 实物仓编码
     */
    private String cpCPhyWarehouseEcode;

    /**
     * 实物仓名称
     */
    private String cpCPhyWarehouseEname;
    /**
     * 逻辑仓编码
     */
    private String cpCStoreEcode;

    /**
     * 逻辑仓名称
     */
    private String cpCStoreEname;

    /**
     *成本价
     */
    private BigDecimal priceCost ;
    /**
     * 总成本
     */
    private BigDecimal totalPriceCost ;
    /**
     * 仓库库存
     */
    private BigDecimal qtyStorage ;
    /**
     * SKC编码
     */
    private String psCSkuEcode;
    /**
     * 颜色编码
     */
    private String psCSpec1Ecode;
    /**
     *  颜色名称
     */
    private String psCSpec1Ename;
    /**
     * 颜色id
     */
    private Long psCSpec1Id;
    /**
     * spu下包含skc数量
     */
    private Integer composeNumber;
    /**
     * SKU编码
     */
    private String psSkuCode;
    /**
     * SKU长码
     */
    private String psSkuName;
    /**
     * 0：普通
     * 1：特价
     */
    private Integer classify;

    /**
     * 预出库数量
     */
    private BigDecimal qtyPreout;

    /**
     * 预入库数量
     */
    private BigDecimal qtyPrein;

    /**
     * 可用库存
     */
    private BigDecimal qtyAvailable;
    /**
     * 商品skuId
     */
    private Long psCSkuId;
    /**
     * 逻辑仓id
     */
    private Long cpCStoreId;
    /**
     * 实物仓id
     */
    private Long cpCPhyWarehouseId;
}
