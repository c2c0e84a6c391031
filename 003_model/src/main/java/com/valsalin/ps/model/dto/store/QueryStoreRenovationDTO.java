/*
 * Store decoration lookup by a single id, nullable as a Long.
 */
package com.valsalin.ps.model.dto.store;

import lombok.Data;

import java.io.Serializable;

/**
 * 店铺装修查询
 */
@Data
public class QueryStoreRenovationDTO implements Serializable {

    private Long id;
}
