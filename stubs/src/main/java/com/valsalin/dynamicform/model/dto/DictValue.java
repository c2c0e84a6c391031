// Stand-in for the dynamicform service's API (its server can't be had here): one value of a dictionary.
package com.valsalin.dynamicform.model.dto;

import lombok.Data;

@Data
public class DictValue {
    private Object valueCode;
    private String name;
    private Boolean isDisable;
    private String extend1;
    private String extend2;
}
