// Stand-in for the mdm service's API (its server can't be had here).
package com.valsalin.mdm.model.dto.renovation;

import lombok.Data;

@Data
public class QueryShopRenovationDTO {
    private Long shopId;
    private Integer purchaseMode;
}
