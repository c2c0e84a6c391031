// Stand-in for the maker's framework (generic search): paging plus conditions.
package com.valsalin.framework.model.search;

import lombok.Data;

import java.util.List;

@Data
public class CommonSearchRequest {
    private Long pageIndex;
    private Long pageSize;
    private List<SearchCondition> searchCondition;
}
