// Stand-in for the oa service's API (its server can't be had here): a process instance's detail.
package com.valsalin.oa.api.model.vo;

import lombok.Data;

import java.util.List;

@Data
public class ProcessInstanceVO {
    private String businessId;
    private List<OperationRecord> operationRecords;
}
