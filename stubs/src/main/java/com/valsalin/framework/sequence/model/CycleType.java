// Stand-in for the maker's framework (sequences): when a numbered sequence starts again.
package com.valsalin.framework.sequence.model;

public enum CycleType {
    /** Never restarts by date. */
    DEFAULT,
    DAY,
    MONTH,
    YEAR
}
