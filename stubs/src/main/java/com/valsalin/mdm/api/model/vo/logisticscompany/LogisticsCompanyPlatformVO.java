// Stand-in for the mdm service's API (its server can't be had here).
package com.valsalin.mdm.api.model.vo.logisticscompany;

import lombok.Data;

@Data
public class LogisticsCompanyPlatformVO {
    private Long logisticsCompanyId;
    private String logisticsCompanyCode;
    private String logisticsCompanyName;
    private Integer mdmLogisticsCompanyStatus;
    private Long logisticsCompanyTypeId;
    private String logisticsCompanyTypeCode;
    private String logisticsCompanyTypeName;
    private Integer mdmLogisticsCompanyTypeStatus;
    private Long mdmPlatformId;
    private String mdmPlatformCode;
    private String mdmPlatformName;
    private String thirdCode;
}
