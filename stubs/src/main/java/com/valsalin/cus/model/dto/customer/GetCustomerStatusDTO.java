// Stand-in for the cus service's API (its server can't be had here).
package com.valsalin.cus.model.dto.customer;

import lombok.Data;

@Data
public class GetCustomerStatusDTO {
    private String isQueryContract;
}
