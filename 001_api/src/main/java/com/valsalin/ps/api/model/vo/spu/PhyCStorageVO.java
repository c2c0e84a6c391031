/*
 * Carries one stock row for a physical warehouse: the SKU and its spec, quantities on hand,
 * pre-out, pre-in and available, the average cost, and suit membership, with no logic of its own.
 */
package com.valsalin.ps.api.model.vo.spu;

import java.math.BigDecimal;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode, toString and a no-argument constructor;
 * every field is a wrapper type, so any value not set stays null, and totalPriceCost is not
 * computed from priceCost and qtyStorage here but must be set by the caller.
 */
@Data
public class PhyCStorageVO {

    /**
     * 物理仓Ecode
     */
    private String cpCPhyWarehouseEcode;

    /**
     * 物理仓名称
     */
    private String cpCPhyWarehouseEname;

    /**
     * 平均成本价
     */
    private BigDecimal priceCost;

    /**
     * 平均成本价*库存数量
     */
    private BigDecimal totalPriceCost;

    /**
     * 库存数量
     */
    private BigDecimal qtyStorage;

    /**
     * 商品编码
     */
    private String psCSkuEcode;

    /**
     * 规格编码
     */
    private String psCSpec1Ecode;

    /**
     * 规格名称
     */
    private String psCSpec1Ename;

    /**
     * 规格id
     */
    private Long psCSpec1Id;

    /**
     * 组合数
     */
    private Integer composeNumber;

    /**
     * 店铺id
     */
    private Long cpCStoreId;

    /**
     * 套装编码
     */
    private String psSkuCode;

    /**
     * 套装名称
     */
    private String psSkuName;

    /**
     * 套装单品关系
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
     * 可用库存数量
     */
    private BigDecimal qtyAvailable;

    /**
     * 商品ID
     */
    private Long psCSkuId;

    /**
     * 物理仓ID
     */
    private Long cpCPhyWarehouseId;
}
