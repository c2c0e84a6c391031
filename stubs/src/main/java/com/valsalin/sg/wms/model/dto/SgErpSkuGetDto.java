// Stand-in for the sg service's API (its server can't be had here).
package com.valsalin.sg.wms.model.dto;

import lombok.Data;

@Data
public class SgErpSkuGetDto {
    private String wmsCode;
    private String customerId;
    private String url;
    private String appKey;
    private String appSecret;
    private String ownerUserId;
    private String itemCode;
}
