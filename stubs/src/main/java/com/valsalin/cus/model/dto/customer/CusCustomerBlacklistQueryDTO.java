// Stand-in for the cus service's API (its server can't be had here).
package com.valsalin.cus.model.dto.customer;

import java.util.List;
import lombok.Data;

@Data
public class CusCustomerBlacklistQueryDTO {
    private Long customerId;
    private List<String> punishRules;
}
