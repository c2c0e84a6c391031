/*
 * Carries one stock row for a physical warehouse and store, with costs and quantities held as
 * BigDecimal. Lombok's @Data generates the accessors, equals, hashCode and toString.
 */
package com.valsalin.ps.model.dto.spu;

import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

@Data
public class PhyStorageDTO {

    private String cpCPhyWarehouseEcode;
    private String cpCPhyWarehouseEname;
    private String cpCStoreEcode;
    private String cpCStoreEname;

    private BigDecimal totalPriceCost;

    /**
     * sku编码
     */
    private String psSkuCode;

    private String psSkuName;

    private Integer classify;

    private BigDecimal qtyPreout;

    private BigDecimal qtyPrein;

    private BigDecimal qtyStorage;

    private BigDecimal qtyAvailable;

    private BigDecimal qtyPreoutPackage;

    private BigDecimal qtyPreinPackage;

    private BigDecimal qtyStoragePackage;

    private BigDecimal qtyAvailablePackage;

    private Long psCSkuId;

    private Long skuId;

    private Long cpCPhyWarehouseId;

    private BigDecimal priceCost;

    private Long cpCStoreId;

    /**
     * Nested rows of another DTO type; nothing here initialises the list, so it stays null until
     * set.
     */
    private List<PhyCStorageDTO> children;
}
