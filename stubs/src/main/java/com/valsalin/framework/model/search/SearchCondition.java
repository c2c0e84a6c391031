// Stand-in for the maker's framework (generic search): one column condition.
package com.valsalin.framework.model.search;

import lombok.Data;

@Data
public class SearchCondition {
    private String columnName;
    /** IN values are one comma-joined string. */
    private String searchValue;
    private SearchType searchType;
    private ConditionRelation preConditionRelation;
}
