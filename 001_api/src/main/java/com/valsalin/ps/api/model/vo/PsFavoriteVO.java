/*
 * Holds one favourite row or one favourite operation log row; the store, customer, SPU, brand and
 * category each appear as an id beside their code or name, all read and set through the
 * Lombok-generated accessors.
 */
package com.valsalin.ps.api.model.vo;

import lombok.Data;

import java.util.Date;

/**
 * Favourite row or favourite operation log row.
 */
@Data
public class PsFavoriteVO {

    private Long id;

    private Long storeId;

    private String storeName;

    private Long cusCustomerId;

    private String cusCustomerCode;

    private String cusCustomerName;

    private Long spuId;

    private String spuCode;

    private String spuName;

    private Long psBrandId;

    private String psBrandName;

    private Long psCategoryId;

    private String psCategoryName;

    /** PsFavouriteTypeEnum code */
    private Integer type;

    /** favourites counted per spu */
    private Integer favoriteNum;

    private Date createTime;
}
