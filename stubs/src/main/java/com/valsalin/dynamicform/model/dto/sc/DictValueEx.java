// Stand-in for the dynamicform service's API (its server can't be had here): a dictionary value bound to a table column.
package com.valsalin.dynamicform.model.dto.sc;

import com.valsalin.dynamicform.model.dto.DictValue;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class DictValueEx extends DictValue {
}
