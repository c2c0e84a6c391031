// Stand-in for the oa service's API (its server can't be had here): a process to start.
package com.valsalin.oa.model.dto.workflow;

import lombok.Data;

@Data
public class OaProcessDto {
    private String formJson;
    private String userJson;
    private String templateType;
}
