// Stand-in for the cus service's API (its server can't be had here).
package com.valsalin.cus.vo;

import java.util.List;
import lombok.Data;

@Data
public class BlacklistRuleToSkuVO {
    private String punishRule;
    private List<Long> psBrandIds;
    private List<Long> psSkuIds;
}
