// Stand-in for the maker's framework (Excel import): one imported row.
package com.valsalin.framework.excel.model;

import com.alibaba.fastjson.JSONObject;
import lombok.Data;

@Data
public class ImportEntity {
    /** 1-based row number in the sheet (the header is row 1). */
    private Integer rowNo;
    /** The row's values by property name. */
    private JSONObject masterTable;
}
