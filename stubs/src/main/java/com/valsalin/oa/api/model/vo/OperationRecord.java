// Stand-in for the oa service's API (its server can't be had here): one operation on a process.
package com.valsalin.oa.api.model.vo;

import lombok.Data;

import java.time.LocalDateTime;

@Data
public class OperationRecord {
    private String userid;
    private LocalDateTime date;
    private String operationResult;
    private String remark;
}
