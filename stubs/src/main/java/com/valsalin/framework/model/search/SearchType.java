// Stand-in for the maker's framework (generic search): how a condition compares.
package com.valsalin.framework.model.search;

public enum SearchType {
    EQ, LIKE, IN, GE, LE
}
