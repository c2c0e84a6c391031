// Stand-in for the maker's framework (generic search): how a condition joins the previous one.
package com.valsalin.framework.model.search;

public enum ConditionRelation {
    AND, OR
}
