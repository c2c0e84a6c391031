package com.valsalin.ps.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Collection account of a store platform (ps_store_platform_account).
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("ps_store_platform_account")
public class PsStorePlatformAccount extends BaseDo {

    private static final long serialVersionUID = 1L;

    /** ps_store.id */
    private Long psStoreId;

    /** ps_store_platform.id */
    private Long psStorePlatformId;

    /** pay type, unique per store */
    private String type;

    /** account number */
    private String account;

    private String bankName;

    /** YesOrNoStrEnum value */
    private String isEnable;
}
