// Stand-in for the mdm service's API (its server can't be had here).
package com.valsalin.mdm.model.dto.logisticscompany;

import java.util.List;
import lombok.Data;

@Data
public class LogisticsQueryDTO {
    private List<Long> logisticsCompanyTypeIdList;
}
