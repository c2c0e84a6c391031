// Stand-in for the mdm service's API (its server can't be had here).
package com.valsalin.mdm.api.model.vo.renovation;

import java.util.List;
import lombok.Data;

@Data
public class MdmProductGroupVO {
    private Long id;
    private Long shopId;
    private Integer purchaseMode;
    private String productGroupName;
    private List<Long> skuIdList;
    private List<MdmProductGroupConditionVO> mdmProductGroupConditions;
}
