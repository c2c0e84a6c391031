package com.valsalin.ps.api.model.vo;

import lombok.Data;

/**
 * Collection account of a store platform.
 */
@Data
public class PsStorePlatformAccountVO {

    private Long id;

    private Long psStoreId;

    private Long psStorePlatformId;

    /** pay type */
    private String type;

    private String account;

    /** masked account */
    private String accountStr;

    private String bankName;

    private String isEnable;
}
