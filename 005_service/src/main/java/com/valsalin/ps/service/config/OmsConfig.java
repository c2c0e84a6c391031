package com.valsalin.ps.service.config;

import lombok.Data;

/**
 * WMS connection of one owner code, bound from valsalin.ps.wms.form-map.<ownerCode> (see PsConfig).
 */
@Data
public class OmsConfig {

    /** WMS type, compared with WmsTypeEnum codes. */
    private String type;

    private String customerId;

    private String url;

    private String appKey;

    private String appSecret;
}
