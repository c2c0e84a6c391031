// Stand-in for the oa service's API (its server can't be had here): a process to start from a form template.
package com.valsalin.oa.model.dto.workflow.formComponent;

import lombok.Data;

@Data
public class FormComponentParams {
    private String formJson;
    private String templateCode;
}
