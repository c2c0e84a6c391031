// Stand-in for the maker's framework (Excel export): one column of an export.
package com.valsalin.framework.excel.model;

import lombok.Data;

@Data
public class ExcelHeadData {
    /** Key of the column in each row map. */
    private String colname;
    /** Title written in the header row. */
    private String name;
    /** Cell type, e.g. STRING. */
    private String type;
}
