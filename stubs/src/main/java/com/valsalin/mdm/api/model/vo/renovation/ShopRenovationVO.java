// Stand-in for the mdm service's API (its server can't be had here).
package com.valsalin.mdm.api.model.vo.renovation;

import lombok.Data;

@Data
public class ShopRenovationVO {
    private Long renovationId;
    private Long shopId;
    private Integer purchaseMode;
    private Integer renovationType;
    private String name;
    private String content;
}
