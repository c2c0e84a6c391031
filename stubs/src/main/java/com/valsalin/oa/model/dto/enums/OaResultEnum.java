// Stand-in for the oa service's API (its server can't be had here): the results of a process.
package com.valsalin.oa.model.dto.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum OaResultEnum {
    FLOW_RESULT_AGREE("agree"),
    FLOW_RESULT_REFUSE("refuse"),
    FLOW_RESULT_CANCEL("terminate");

    private final String code;
}
