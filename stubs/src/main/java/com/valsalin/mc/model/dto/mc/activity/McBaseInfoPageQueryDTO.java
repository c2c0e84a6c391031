// Stand-in for the mc service's API (its server can't be had here): a query on activities.
package com.valsalin.mc.model.dto.mc.activity;

import lombok.Data;

import java.util.List;

@Data
public class McBaseInfoPageQueryDTO {
    private List<CustomerAndSkuDTO> customerAndSkuDTOList;
    private List<Integer> mcStatus;
}
