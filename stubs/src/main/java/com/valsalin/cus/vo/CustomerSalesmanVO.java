// Stand-in for the cus service's API (its server can't be had here).
package com.valsalin.cus.vo;

import lombok.Data;

@Data
public class CustomerSalesmanVO {
    private Long psBrandId;
}
