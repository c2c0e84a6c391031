// Stand-in for the dynamicform service's API (its server can't be had here): the keys of an export task's parameters.
package com.valsalin.dynamicform.model.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum DynamicTableKey {
    /** The query of the export. */
    JSON_DATA("jsonData"),
    /** The table whose column dictionaries apply. */
    TABLE_NAME("tableName");

    private final String code;
}
