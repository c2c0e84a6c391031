/*
 * Lombok data holder for one SKU's push record: owner fields, platform name and type, third-party
 * code, status, failure message and success flag.
 */
package com.valsalin.ps.model.dto.skuWms;

import lombok.Data;

@Data
public class PsSKuWmsBaseDTO {
    private Long id;
    private String ownerCode;
    private String ownerWarehouse;
    private String pushPlatformName;
    private String pushPlatformType;
    private String thirdPlatformCode;
    private String pushStatus;
    private String pushFailMsg;
    private Boolean successful;
}
