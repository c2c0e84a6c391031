// Stand-in for the maker's framework (paged answer of the dynamic-table service).
package com.valsalin.framework.model;

import lombok.Data;

import java.util.List;

@Data
public class PageResponse<T> {
    private Long pageIndex;
    private Long pageSize;
    private Long totalNum;
    private Long totalPage;
    private List<T> records;
}
