// Stand-in for the cus service's API (its server can't be had here).
package com.valsalin.cus.vo;

import java.util.List;
import lombok.Data;

@Data
public class BlacklistCusToRuleVO {
    private Long customerId;
    private List<BlacklistRuleToSkuVO> ruleToSkuVOS;
}
