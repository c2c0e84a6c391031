// Stand-in for the maker's framework (Excel import): which sheet holds a table and how its header
// titles map to property names.
package com.valsalin.framework.excel.model;

import lombok.Data;

import java.util.LinkedHashMap;
import java.util.Map;

@Data
public class ImportTableConfig {
    private Integer sheetNo = 0;
    private String tableName;
    /** Header title -> property name; a title not listed is used as the property name itself. */
    private Map<String, String> columnMap = new LinkedHashMap<>();
}
