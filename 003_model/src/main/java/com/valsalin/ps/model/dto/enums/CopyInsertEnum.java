/*
 * Defines a single constant, COMPOSE_SPU, bound to the table name that getTableName returns.
 */
package com.valsalin.ps.model.dto.enums;

public enum CopyInsertEnum {

    COMPOSE_SPU("ps_spu");

    private final String tableName;

    CopyInsertEnum(final String tableName) {
        this.tableName = tableName;
    }

    public String getTableName() {
        return tableName;
    }
}
