// Stand-in for the mdm service's API (its server can't be had here).
package com.valsalin.mdm.api.model.vo.causedept;

import lombok.Data;

@Data
public class CauseDeptVO {
    private Long id;
    private String code;
    private String name;
    private String oaDingdingDeptId;
}
