/*
 * Holds one storage row for a SKU at a warehouse or store, with names, codes, cost and stock
 * counts kept both in units and in packages, plus nested child rows; Lombok's @Data generates the
 * accessors, equals, hashCode and toString.
 */
package com.valsalin.ps.api.model.vo.spu;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

@Data
public class PhyStorageVO {

    /**
     * Warehouse code, which goes with the name and the id further down.
     */
    private String cpCPhyWarehouseEcode;
    /**
     * 仓库名称
     */
    private String cpCPhyWarehouseEname;
    private String cpCStoreEcode;
    /**
     * 门店名称
     */
    private String cpCStoreEname;
    /**
     * 库存总成本
     */
    private BigDecimal totalPriceCost;
    /**
     * 商品cd
     */
    private String psSkuCode;

    /**
     * 商品名称
     */
    private String psSkuName;

    /**
     * 分类
     */
    private Integer classify;

    /**
     * 预出库数
     */
    private BigDecimal qtyPreout;

    /**
     * 预入库数
     */
    private BigDecimal qtyPrein;

    /**
     * 库存数
     */
    private BigDecimal qtyStorage;

    /**
     * 可用库存数
     */
    private BigDecimal qtyAvailable;

    /**
     * 包预出库数
     */
    private BigDecimal qtyPreoutPackage;

    /**
     * 包预入库数
     */
    private BigDecimal qtyPreinPackage;

    /**
     * 包库存数
     */
    private BigDecimal qtyStoragePackage;

    /**
     * 包可用库存数
     */
    private BigDecimal qtyAvailablePackage;

    /**
     * Both psCSkuId and skuId are kept here; nothing in this class ties them together.
     */
    private Long psCSkuId;

    private Long skuId;
    /**
     * 仓库id
     */
    private Long cpCPhyWarehouseId;

    private BigDecimal priceCost;

    /**
     * 门店id
     */
    private Long cpCStoreId;


    private List<PhyCStorageVO> children;


}
