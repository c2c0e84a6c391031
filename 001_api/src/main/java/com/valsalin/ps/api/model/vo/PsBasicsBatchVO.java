/*
 * Carries the outcome of a batch operation: total, failed and succeeded counts, failed ids,
 * per-item error messages with bill numbers, and a title and label/prop columns for showing them.
 */
package com.valsalin.ps.api.model.vo;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class PsBasicsBatchVO implements Serializable {

    private static final long serialVersionUID = 6525098558305300336L;
    private List<String> errorIds;
    private List<ErrorMessage> errorMessageList;
    /**
     * Starts as true for every instance, including one built with no arguments.
     */
    private Boolean isBatch = true;
    private Integer total;
    private Integer errorTotal;
    private Integer successTotal;
    private String errorMessageTitle;
    private List<Column> columnList;

    public PsBasicsBatchVO() {

    }

    /**
     * Sets only the two failure lists and stores them as passed, so counts, title and columns stay
     * null.
     */
    public PsBasicsBatchVO(List<String> errorIds, List<ErrorMessage> errorMessageList) {
        this.errorIds = errorIds;
        this.errorMessageList = errorMessageList;
    }

    @Data
    public static class ErrorMessage {
        private String id;
        private String billNo;
        private String message;

    }

    @Data
    public static class Column {
        private String label;
        private String prop;
    }

}
