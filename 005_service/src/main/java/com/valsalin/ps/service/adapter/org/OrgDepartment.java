package com.valsalin.ps.service.adapter.org;

import lombok.Data;

/**
 * A cause department as OrgAdapter returns it (copied from the mdm CauseDeptVO).
 */
@Data
public class OrgDepartment {

    private Long id;

    private String name;

    private String code;

    /** The department's DingTalk id for OA flows. */
    private String oaDingdingDeptId;
}
