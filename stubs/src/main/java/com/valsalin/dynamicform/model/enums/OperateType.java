// Stand-in for the dynamicform service's API (its server can't be had here): what is done with a record.
package com.valsalin.dynamicform.model.enums;

public enum OperateType {
    INSERT, UPDATE
}
