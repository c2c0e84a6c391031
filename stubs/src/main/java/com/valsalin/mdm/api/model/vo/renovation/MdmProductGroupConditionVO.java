// Stand-in for the mdm service's API (its server can't be had here).
package com.valsalin.mdm.api.model.vo.renovation;

import lombok.Data;

@Data
public class MdmProductGroupConditionVO {
    private String psBrandId;
    private String categoryId;
    private String psTagId;
    private String keyword;
}
