// Stand-in for the cus service's API (its server can't be had here).
package com.valsalin.cus.vo;

import lombok.Data;

@Data
public class CustomerStatusVO {
    private String authenticationStatus;
    private String signContractStatus;
}
