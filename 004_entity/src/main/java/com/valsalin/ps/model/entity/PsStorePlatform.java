package com.valsalin.ps.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.valsalin.framework.model.BaseDo;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Payment platform settings of a store (ps_store_platform), one row per store.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("ps_store_platform")
public class PsStorePlatform extends BaseDo {

    private static final long serialVersionUID = 1L;

    /** ps_store.id */
    private Long psStoreId;

    /** platform type */
    private String type;

    /** merchant id on the platform */
    private String cusId;

    private String appId;

    private String privateKey;

    private String publicKey;

    private String platformApiUrl;

    private String notifyUrl;

    private String returnUrl;

    private String platformWxAppId;
}
