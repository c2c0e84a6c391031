// Stand-in for the mc service's API (its server can't be had here): a sku whose gift activities are asked for.
package com.valsalin.mc.model.dto.mc;

import lombok.Data;

@Data
public class FetchGiftsDTO {
    private Long psSkuId;
    private Long cusCustomerId;
    private Integer executeMcRange;
}
