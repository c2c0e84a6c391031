// Stand-in for the dynamicform service's API (its server can't be had here): the functions of a table a permission is checked for.
package com.valsalin.dynamicform.model.dto;

public enum TableFunctionType {
    QUERY
}
