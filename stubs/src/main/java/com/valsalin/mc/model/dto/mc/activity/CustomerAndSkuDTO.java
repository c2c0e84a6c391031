// Stand-in for the mc service's API (its server can't be had here): a customer and sku pair.
package com.valsalin.mc.model.dto.mc.activity;

import lombok.Data;

@Data
public class CustomerAndSkuDTO {
    private Long psSkuId;
    private Long cusCustomerId;
}
