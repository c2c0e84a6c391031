// Stand-in for the dynamicform service's API (its server can't be had here): a dictionary and its values.
package com.valsalin.dynamicform.model.dto;

import lombok.Data;

import java.util.List;

@Data
public class DictGroup {
    private String code;
    private List<DictValue> dictValueList;
}
