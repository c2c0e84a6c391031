/*
 * Pairs a store's id, code and name with the ids of its two default salesmen.
 */
package com.valsalin.ps.api.model.vo;

import lombok.Data;

/**
 * Store with its default salesmen.
 */
@Data
public class StoreSalesmanInfoVO {

    private Long id;

    private String code;

    private String name;

    private Long defaultPcSalesmanId;

    private Long defaultDfSalesmanId;
}
