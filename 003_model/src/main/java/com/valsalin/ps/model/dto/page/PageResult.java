package com.valsalin.ps.model.dto.page;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

import java.util.List;

/**
 * One page of rows with its paging figures; setData returns this page so it can be chained.
 */
@Data
@NoArgsConstructor
@Accessors(chain = true)
public class PageResult<T> {

    private Integer pageNum;

    private Integer pageSize;

    private Long total;

    private List<T> data;

    public PageResult(Integer pageNum, Integer pageSize, Long total) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.total = total;
    }
}
